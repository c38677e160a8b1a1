/*
 * Stand-in for AdMob's LoadAdError: the error a failed ad load reports.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** AdMob's code for a request made without a network connection. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code) {
        super(code);
    }
}
