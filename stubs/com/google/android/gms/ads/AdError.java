/*
 * Stand-in for AdMob's AdError (play-services-ads): an error code.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
