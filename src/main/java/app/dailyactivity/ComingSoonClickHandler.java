package app.dailyactivity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import callback.ClickCallback;

/**
 * Disables the card during the squish animation so taps cannot stack. At the end it re-enables the
 * card and shows a coming-soon toast.
 */
class ComingSoonClickHandler implements ClickCallback {
    final HomeHealthActivitiesFragment fragment;
    final View view;

    ComingSoonClickHandler(HomeHealthActivitiesFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public void onAnimationStart() {
        this.view.setClickable(false);
    }

    public void onAnimationEnd() {
        this.view.setClickable(true);
        AppUtils.showToastRes(this.fragment.getContext(), R.string.feature_coming_soon);
    }
}
