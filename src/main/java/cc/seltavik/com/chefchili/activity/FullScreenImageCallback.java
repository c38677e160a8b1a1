/*
 * Runs when a click animation on the rating icon ends. It re-enables the icon and opens
 * FullScreenViewActivity, passing the recipe's getDateTime value as the image name along with the
 * icon's on-screen position and size.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import callback.ClickCallback;

class FullScreenImageCallback implements ClickCallback {
    final RecipeDetailActivity activity;
    final View view;

    FullScreenImageCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        // A disabled view does not handle clicks, so taps during the animation do not reach the
        // icon.
        this.activity.binding.ratingIcon.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        this.activity.binding.ratingIcon.setEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putString("bk_image_name", this.activity.recipe.getDateTime());
        int[] location = new int[2];
        // getLocationOnScreen fills the two-element array with x at index 0 and y at index 1, in
        // screen pixels.
        this.activity.binding.ratingIcon.getLocationOnScreen(location);
        bundle.putIntArray("loc", location);
        bundle.putInt("width", this.activity.binding.ratingIcon.getWidth());
        bundle.putInt("height", this.activity.binding.ratingIcon.getHeight());
        Intent intent = new Intent(this.view.getContext(), FullScreenViewActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
