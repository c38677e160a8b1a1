/*
 * Starts the intent it receives from the recipe activity, and then decrements the view count for
 * the active recipe id held in CentralizedActivity.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;

import app.base.CentralizedActivity;

import app.callback.ResultCallback;

class ActivityResultCallback implements ResultCallback {
    final RecipeDetailActivity activity;

    ActivityResultCallback(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int i, Intent intent) {
        // A code of 201 launches the intent for a result with request code 2; any other code
        // starts it plainly.
        if (i != 201) {
            this.activity.startActivity(intent);
        } else {
            this.activity.startActivityForResult(intent, 2);
        }
        this.activity.decrementRecipeViewCount(CentralizedActivity.activeRecipeId);
    }
}
