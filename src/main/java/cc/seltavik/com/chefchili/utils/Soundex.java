/*
 * Computes a Soundex-style key: the first letter of the input followed by at most three digits
 * that code its later consonants by sound group.
 */
package cc.seltavik.com.chefchili.utils;

public class Soundex {
    private static String[] ignoredLetters = {"a", "e", "i", "o", "u", "y", "h", "w"};
    private static String[][] consonantGroups = {{"b", "f", "p", "v"}, {"c", "g", "j", "k", "q", "s", "x", "z"}, {"d", "t"}, {"l"},
            {"m", "n"}, {"r"}};

    /**
     * Non-letters are dropped. Vowels, y, h and w after the first letter are removed before
     * coding. The first letter stays lowercase and short keys are not padded. Example: "Robert"
     * becomes "brt", then "163", giving "r163". Input with no letters from a to z gives "", and
     * null input throws.
     */
    public static String soundex(String txt) {
        txt = txt.toLowerCase();
        String mainString = txt;
        for (int i = 0; i < txt.length(); i++) {
            if (txt.charAt(i) > 122 || txt.charAt(i) < 97) {    // bigger than 'z' or lower than 'a' ASCII code
                mainString = mainString.replace((txt.charAt(i) + ""), "");
            }
        }

        String result = "";
        if (!("".equalsIgnoreCase(mainString))) {

            String firstLetter = mainString.substring(0, 1);
            String mainCode = mainString.substring(1, mainString.length());

            for (String ignoredLetter : ignoredLetters) {
                mainCode = mainCode.replace(ignoredLetter, "");
            }

            for (int i = 0; i < mainCode.toCharArray().length; i++) {
                for (int j = 0; j < consonantGroups.length; j++) {
                    for (int cons = 0; cons < consonantGroups[j].length; cons++) {
                        if ((mainCode.charAt(i) + "").equalsIgnoreCase(consonantGroups[j][cons])) {
                            for (String k : consonantGroups[j]) {
                                // A following letter of the same group is deleted before coding,
                                // so "ck" yields the single digit 2.
                                if (i + 1 < mainCode.length() && k.equalsIgnoreCase(mainCode.charAt(i + 1) + "")) {
                                    mainCode = mainCode.replaceFirst(k, "");
                                    cons = -1;
                                }
                            }
                            mainCode = mainCode.replaceFirst((mainCode.charAt(i) + ""), (j + 1) + "");
                        }
                    }
                }
            }

            result = firstLetter + (mainCode.length() >= 3 ? mainCode.substring(0, 3) : mainCode);
        }

        return result;
    }
}
