/*
 * Disables the second recycler view during a click animation, then re-enables it and opens the
 * recipe at the stored list position through openRecipeFromList with a true flag.
 */
package cc.seltavik.com.chefchili.activity;

import callback.ClickCallback;

class ItemEnableCallback implements ClickCallback {
    final RecipeDetailActivity activity;
    final int position;

    ItemEnableCallback(RecipeDetailActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onAnimationStart() {
        this.activity.binding.secondRecyclerView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        this.activity.binding.secondRecyclerView.setEnabled(true);
        this.activity.openRecipeFromList(this.position, true);
    }
}
