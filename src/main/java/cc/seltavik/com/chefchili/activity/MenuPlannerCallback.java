/*
 * Handles the end of the click animation on the section-three layout. It shows a hint once, then
 * applies a limit of three menu-planner uses a day for users without no-daily-limit premium,
 * offering the premium page or a rewarded video that resets the count. Under the limit it launches
 * MenuPlannerActivity with this recipe's id and course text, for a result with request code 714.
 * The count is read from the activity's prefs and written through its editor.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

import app.base.CentralizedActivity;

import callback.ClickCallback;

class MenuPlannerCallback implements ClickCallback {
    final RecipeDetailActivity activity;
    final View view;

    MenuPlannerCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    private void openPremium(DialogInterface dialog, int which) {
        this.activity.openPremiumPage();
    }

    /**
     * Runs as the rewarded ad's reward callback. Zeroing the stored count lets the next press pass
     * the limit check.
     */
    private void resetDailyMenuCount() {
        this.activity.editor.putInt("menu_planner_daily_value", 0).apply();
    }

    private void showVideoAd(View view, DialogInterface dialog, int which) {
        RewardedAdsManager rewardedAdsManager;
        // The ads manager is read only after checkNetwork returns true. No ad is shown when the
        // check fails or HomeActivity.adsManager is still null.
        if (AppUtils.checkNetwork(view.getContext(), true) && (rewardedAdsManager = HomeActivity.adsManager) != null) {
            rewardedAdsManager.showRewardedAd(this.activity.hostActivity, () -> MenuPlannerCallback.this.resetDailyMenuCount());
        }
    }

    @Override
    public void onAnimationStart() {
        this.activity.binding.sectionThreeLayout.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        this.activity.binding.sectionThreeLayout.setEnabled(true);
        // The flag defaults to true, so the toast appears on the first press and is then switched
        // off for good.
        if (this.activity.prefs.getBoolean("menuPlannerFirstLoad", true)) {
            AppUtils.showToastRes(this.view.getContext(), R.string.first_time_menu_planner_msg);
            this.activity.editor.putBoolean("menuPlannerFirstLoad", false).apply();
        }
        // With a stored count of 3 or more, the dialog replaces the launch and the method returns;
        // a count of 2 falls through to the launch. Premium users skip the count entirely.
        if (!GlobalApplication.isNoDailyLimitPremium(this.activity.prefs) && this.activity.prefs.getInt("menu_planner_daily_value", 0) >= 3) {
            new AlertDialog.Builder(this.view.getContext()).setTitle(R.string.daily_limit_over).setMessage(R.string.menu_planner_per_day_limit_over).setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> MenuPlannerCallback.this.openPremium(dialog, which)).setNegativeButton(R.string.watch_video, (dialog, which) -> MenuPlannerCallback.this.showVideoAd(view, dialog, which)).show();
            return;
        }
        Bundle bundle = new Bundle();
        // Each list holds a single entry, this recipe's id and its course in words (the course tag
        // ",breakfast,dessert," gives "breakfast, dessert").
        ArrayList<Integer> recipeIdList = new ArrayList<>();
        recipeIdList.add(Integer.valueOf(this.activity.recipe.getEntityId()));
        bundle.putIntegerArrayList("recipeIdList", recipeIdList);
        ArrayList<String> recipePositionList = new ArrayList<>();
        recipePositionList.add(AppUtils.trimAffixes(this.activity.recipe.getImageUrl(), ",").replace(",", ", "));
        bundle.putStringArrayList("recipePositionList", recipePositionList);
        Intent intent = new Intent(this.view.getContext(), MenuPlannerActivity.class);
        intent.putExtras(bundle);
        // Request code 714 identifies this launch when its result returns to the activity.
        this.activity.startActivityForResult(intent, 714);
        // Same view-count decrement as in ActivityResultCallback, applied to the shared static
        // active recipe id.
        this.activity.decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
    }
}
