/*
 * Stand-in for androidx.renderscript's Element: only the 4 x 8-bit (ARGB) pixel kind exists here.
 */
package androidx.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
