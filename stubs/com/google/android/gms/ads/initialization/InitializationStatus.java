/*
 * Stand-in for AdMob's InitializationStatus: the state of the mediation adapters (none here).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
