package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callback.ClickCallback;

/**
 * Keeps the tapped view disabled while its click animation runs, and re-enables it when the
 * animation ends.
 */
class ImageLoadingCallback implements ClickCallback {
    final View view;

    ImageLoadingCallback(RecipeDetailActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        this.view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        this.view.setEnabled(true);
    }
}
