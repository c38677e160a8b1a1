/*
 * Stand-in for AdMob's MobileAds: initialisation completes at once, with no adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        AdLoads.post(() -> listener.onInitializationComplete(status));
    }
}
