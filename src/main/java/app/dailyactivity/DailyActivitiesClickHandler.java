package app.dailyactivity;

import android.view.View;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import callback.ClickCallback;

/**
 * Opens the daily-activities screen using the same profile, login and interstitial rules as the
 * calories card.
 */
class DailyActivitiesClickHandler implements ClickCallback {
    final HomeHealthActivitiesFragment fragment;
    final View view;

    DailyActivitiesClickHandler(HomeHealthActivitiesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onAnimationStart() {
        this.view.setClickable(false);
    }

    public void onAnimationEnd() {
        this.view.setClickable(true);
        this.fragment.pendingIntent = null;
        if (this.fragment.prefs.getBoolean("is_user_height_submitted", false)) {
            if (this.fragment.prefs.getBoolean("is_firebase_login", false)) {
                int interstitialCounter = this.fragment.prefs.getInt("sp_home_health_interstitial_counter", 0);
                // Shares the interstitial counter with the calories and BMI cards. Every third
                // qualifying tap shows an ad.
                if (interstitialCounter >= 2 && !GlobalApplication.isPremium(this.fragment.prefs) && AppUtils.isNetworkAvailable(this.view.getContext())) {
                    if (this.fragment.getActivity() instanceof HomeActivity) {
                        ((HomeActivity) this.fragment.getActivity()).showInterstitial((adShown) -> {
                            onInterstitialClosed(adShown);
                        });
                    }
                    // Non-HomeActivity hosts open nothing here.
                    return;
                } else {
                    this.fragment.editor.putInt("sp_home_health_interstitial_counter", interstitialCounter + 1).apply();
                    this.fragment.startDailyActivities(this.fragment.buildDailyActivitiesIntent());
                    return;
                }
            }
            // Without a login, a prompt is shown, and a successful login opens the screen.
            if ((this.fragment.getActivity() instanceof HomeActivity)) {
                ((HomeActivity) this.fragment.getActivity()).showLoginPrompt(true, (String) null, (String) null, true, true, false, new DailyActivitiesLaunchCallback(this));
                return;
            }
            return;
        }
        // Missing height routes through the about-you form, with this screen kept as the pending
        // destination.
        this.fragment.openAboutYou(this.fragment.buildDailyActivitiesIntent());
    }

    private void onInterstitialClosed(boolean adShown) {
        if (adShown) {
            // Reset only when the interstitial reports adShown.
            this.fragment.editor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        this.fragment.startDailyActivities(this.fragment.buildDailyActivitiesIntent());
    }
}
