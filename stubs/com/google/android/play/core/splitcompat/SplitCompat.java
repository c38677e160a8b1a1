/*
 * Stand-in for Play Core's SplitCompat. No split module is ever installed here, so there is
 * nothing to make reachable.
 */
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }
}
