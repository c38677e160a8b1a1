/*
 * Part of the AdMob stand-in (no ad network is reached): answers an ad load at once, on the main
 * thread as AdMob does. A load fails with ERROR_CODE_NETWORK_ERROR when the device has no
 * connected network, and succeeds otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdLoads {
    private AdLoads() {
    }

    public static void answer(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        post(() -> {
            if (connected) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR));
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
