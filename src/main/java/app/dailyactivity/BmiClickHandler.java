package app.dailyactivity;

import android.view.View;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import app.base.CentralizedActivity;

import callback.ClickCallback;

/**
 * The BMI card needs neither a submitted height nor a login. It shares the interstitial counter
 * with the other cards.
 */
class BmiClickHandler implements ClickCallback {
    final HomeHealthActivitiesFragment fragment;
    final View view;

    BmiClickHandler(HomeHealthActivitiesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onAnimationStart() {
        this.view.setClickable(false);
    }

    public void onAnimationEnd() {
        this.view.setClickable(true);
        int interstitialCounter = this.fragment.prefs.getInt("sp_home_health_interstitial_counter", 0);
        // At a counter of 2 or more, non-premium users with a network see an interstitial before
        // the calculator.
        if (interstitialCounter >= 2 && !GlobalApplication.isPremium(this.fragment.prefs) && AppUtils.isNetworkAvailable(this.view.getContext())) {
            ((CentralizedActivity) this.fragment.getActivity()).showInterstitial((adShown) -> {
                onInterstitialClosed(adShown);
            });
        } else {
            this.fragment.editor.putInt("sp_home_health_interstitial_counter", interstitialCounter + 1).apply();
            this.fragment.openBmiCalculator();
        }
    }

    private void onInterstitialClosed(boolean adShown) {
        if (adShown) {
            // The counter returns to 0 only when adShown is true.
            this.fragment.editor.putInt("sp_home_health_interstitial_counter", 0).apply();
        }
        this.fragment.openBmiCalculator();
    }
}
