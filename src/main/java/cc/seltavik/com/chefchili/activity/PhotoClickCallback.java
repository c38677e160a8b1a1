/*
 * When the click animation on the navigation header ends, it re-enables the header. If a user id
 * exists, it opens the photo/video flow with a false flag. Otherwise it shows a login prompt whose
 * outcome goes to a PhotoLoginCallback, which holds this callback to reach the same activity and
 * view.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.seltavik.cc.magnesium.R;

import callback.ClickCallback;

class PhotoClickCallback implements ClickCallback {
    final RecipeDetailActivity activity;
    final View view;

    PhotoClickCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        this.activity.binding.navigationHeaderLayout.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        this.activity.binding.navigationHeaderLayout.setEnabled(true);
        // A null user id from FirestoreUserSync is treated as signed out.
        if (FirestoreUserSync.getCurrentUserId() != null) {
            this.activity.openPhotoVideo(this.view.getContext(), false);
        } else {
            RecipeDetailActivity recipeActivity = this.activity;
            recipeActivity.showLoginPrompt(true, recipeActivity.getString(R.string.sign_in_msg_photo_video), null, true, true, false, new PhotoLoginCallback(this));
        }
    }
}
