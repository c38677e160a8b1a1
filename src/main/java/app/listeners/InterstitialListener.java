package app.listeners;

/**
 * Told when an interstitial ad closes; true when the ad was shown and dismissed.
 */
public interface InterstitialListener {
    void onResult(boolean shown);
}
