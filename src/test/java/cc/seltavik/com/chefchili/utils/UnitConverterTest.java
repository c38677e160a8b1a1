package cc.seltavik.com.chefchili.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {
    private final UnitConverter converter = new UnitConverter();

    @Test
    public void measuresAreShownInTheChosenUnitSystem() {
        // US units on: metric amounts become ounces and fluid ounces
        assertEquals("16.93 oz", converter.formatMeasure(false, "480", "g"));
        assertEquals("1.01 fl oz", converter.formatMeasure(false, "30", "ml"));
        assertEquals("2.2 lb(s)", converter.formatMeasure(false, "1", "kg"));
        // metric on: metric units stay, US units are converted
        assertEquals("480 g", converter.formatMeasure(true, "480", "g"));
        assertEquals("0.45 Kg(s)", converter.formatMeasure(true, "1", "lb"));
        // a quantity that is no number is shown as written, not as zero
        assertEquals("1/2 lb", converter.formatMeasure(true, "1/2", "lb"));
        // a zero quantity shows the unit alone
        assertEquals("as required", converter.formatMeasure(true, "0", "as required"));
    }
}
