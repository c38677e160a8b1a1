/*
 * Stand-in for AdMob's AdMobAdapter: the key under which AdMob's own network extras (such as
 * "npa") are added to an AdRequest.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
