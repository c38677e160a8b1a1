package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundexTest {

    @Test
    public void keysKeepTheFirstLetterAndCodeTheConsonants() {
        assertEquals("r163", Soundex.soundex("Robert"));
        // spaces and other characters are dropped before coding, as in the recipe's soundx column
        assertEquals("t531", Soundex.soundex("Tomato Basil Soup"));
        // a run of one group gives one digit, and fewer than three digits are not padded
        assertEquals("j25", Soundex.soundex("Jackson"));
        assertEquals("l", Soundex.soundex("lee"));
        assertEquals("", Soundex.soundex("123"));
    }
}
