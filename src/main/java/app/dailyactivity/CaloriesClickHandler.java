package app.dailyactivity;

import android.view.View;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import callback.ClickCallback;

/**
 * Opens the calories screen after the profile, login and interstitial checks.
 */
class CaloriesClickHandler implements ClickCallback {
    final HomeHealthActivitiesFragment fragment;
    final View view;

    CaloriesClickHandler(HomeHealthActivitiesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onAnimationStart() {
        this.view.setClickable(false);
    }

    public void onAnimationEnd() {
        this.view.setClickable(true);
        // Cleared so a later about-you result cannot replay an older destination.
        this.fragment.pendingIntent = null;
        if (this.fragment.prefs.getBoolean("is_user_height_submitted", false)) {
            if (this.fragment.prefs.getBoolean("is_firebase_login", false)) {
                int interstitialCounter = this.fragment.prefs.getInt("sp_home_health_interstitial_counter", 0);
                // The counter is shared with the other health cards. At 0 and 1 it is incremented
                // and the screen opens directly. At 2 or more, non-premium users with a network
                // see an interstitial first.
                if (interstitialCounter >= 2 && !GlobalApplication.isPremium(this.fragment.prefs) && AppUtils.isNetworkAvailable(this.view.getContext())) {
                    if (this.fragment.getActivity() instanceof HomeActivity) {
                        ((HomeActivity) this.fragment.getActivity()).showInterstitial((adShown) -> {
                            onInterstitialClosed(adShown);
                        });
                    }
                    // If the host is not a HomeActivity, nothing opens.
                    return;
                } else {
                    this.fragment.editor.putInt("sp_home_health_interstitial_counter", interstitialCounter + 1).apply();
                    this.fragment.startCaloriesActivity(this.fragment.buildCaloriesIntent());
                    return;
                }
            }
            // Not logged in: a login prompt is shown, and the callback opens calories after a
            // successful login.
            if ((this.fragment.getActivity() instanceof HomeActivity)) {
                ((HomeActivity) this.fragment.getActivity()).showLoginPrompt(true, (String) null, (String) null, true, true, false, new CaloriesLaunchCallback(this));
                return;
            }
            return;
        }
        // Without a submitted height, the about-you form is shown first and calories is opened
        // afterwards.
        this.fragment.openAboutYou(this.fragment.buildCaloriesIntent());
    }

    private void onInterstitialClosed(boolean adShown) {
        if (adShown) {
            // The counter resets only when the interstitial reports adShown. Otherwise it
            // stays at 2 and the next tap shows another.
            this.fragment.editor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        this.fragment.startCaloriesActivity(this.fragment.buildCaloriesIntent());
    }
}
