package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import v1.ClickCallback;

class FullScreenImageCallback implements ClickCallback {
    final RecipeDetailActivity activity;
    final View view;

    FullScreenImageCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        this.activity.binding.recipeImage.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        this.activity.binding.recipeImage.setEnabled(true);
        // These keys must match the ones FullScreenViewActivity reads from its extras.
        Bundle bundle = new Bundle();
        bundle.putString("bk_image_name", this.activity.recipe.getDateTime());
        // Holds the image's on-screen x and y, filled by getLocationOnScreen. Width and height are
        // sent with it.
        int[] location = new int[2];
        this.activity.binding.recipeImage.getLocationOnScreen(location);
        bundle.putIntArray("loc", location);
        bundle.putInt("width", this.activity.binding.recipeImage.getWidth());
        bundle.putInt("height", this.activity.binding.recipeImage.getHeight());
        Intent intent = new Intent(this.view.getContext(), FullScreenViewActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
