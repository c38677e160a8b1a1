/*
 * Stand-in for AdMob's NativeAd: an ad with no assets, as the AdMob stand-in serves no content.
 */
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
