/*
 * Click callback for the upgrade title: it disables the title while its shrink animation runs,
 * then re-enables it and opens the premium screen with a fixed identifier string.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import callback.ClickCallback;

class PremiumGateListener implements ClickCallback {
    final TipsActivity activity;

    PremiumGateListener(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.titleText.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.titleText.setEnabled(true);
        AppUtils.openPremiumActivity(activity, "com.ma.chefchili.premium");
    }
}
