/*
 * Stand-in for androidx.renderscript's RenderScript context. The stand-in computes in Java on
 * the calling thread, so the context holds nothing.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The context holds nothing, so there is nothing to release. */
    public void destroy() {
    }
}
