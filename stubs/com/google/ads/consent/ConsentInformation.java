/*
 * Stand-in for Google's consent SDK ConsentInformation. It never asks a server where the user is,
 * so the request location stays unknown, which the SDK treats like the EEA: consent is to be
 * asked.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
