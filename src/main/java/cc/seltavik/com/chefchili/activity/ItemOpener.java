package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callback.ClickCallback;
import app.model.YogaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

// Opens the clicked yoga item once the click animation ends, showing an interstitial ad first when due
class ItemOpener implements ClickCallback {
    final ArrayList list;
    final int position;
    final View view;
    final YogaListActivity activity;

    ItemOpener(YogaListActivity activity1, View view, ArrayList list, int position) {
        activity = activity1;
        this.view = view;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onAnimationEnd() {
        boolean isPremium = GlobalApplication.isPremium(activity.prefs);
        // This flag is set by the detail screen's playback listener and cleared below when used.
        boolean isInterstitialDue = activity.prefs.getBoolean("sp_show_yoga_interstitial", false);

        //Checks whether to show interstitial ad or not
        //Skips ads if the user is a premium user
        if (isPremium || !isInterstitialDue || !AppUtils.isNetworkAvailable(view.getContext())) {
            activity.openDetail((YogaItem) list.get(position));
        } else {
            // Cleared here, so the interstitial comes once after a played video, not on every
            // later item.
            activity.prefs.edit().putBoolean("sp_show_yoga_interstitial", false).apply();
            activity.showInterstitial(redirectToApp -> openItem(list, position, redirectToApp));
        }
    }

    @Override
    public void onAnimationStart() {

    }

    /**
     * redirectToApp is ignored, so the item opens whatever the ad outcome.
     */
    private void openItem(ArrayList list1, int index, boolean redirectToApp) {
        activity.openDetail((YogaItem) list1.get(index));
    }
}
