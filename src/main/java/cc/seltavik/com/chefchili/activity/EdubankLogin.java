/*
 * Handles a login outcome for the recipe activity. On success it logs an analytics event and, 3.5
 * seconds later, refreshes the single review with a true flag. The start, progress and failure
 * callbacks do nothing.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import app.listeners.LoginCallback;

class EdubankLogin implements LoginCallback {
    final RecipeDetailActivity activity;

    EdubankLogin(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The hostActivity check is made here, when the delayed task runs 3500 ms after success,
     * rather than at success time.
     */
    private void markLoggedIn() {
        if (this.activity.hostActivity != null) {
            this.activity.refreshSingleReview(true);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int operation, int progress) {
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(this.activity.hostActivity).logEvent("login_behaviour", "Firebase login", "from edubank");
        new Handler().postDelayed(() -> EdubankLogin.this.markLoggedIn(), 3500);
    }

    @Override
    public void onFailure() {
    }
}
