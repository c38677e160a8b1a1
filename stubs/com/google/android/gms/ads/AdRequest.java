/*
 * Stand-in for AdMob's AdRequest. The stand-in serves no ads, so the network extras a request is
 * built with (such as AdMob's "npa") change nothing.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
