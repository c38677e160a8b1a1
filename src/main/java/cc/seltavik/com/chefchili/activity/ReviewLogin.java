/*
 * Continues the review flow after a successful login. It logs an analytics event and shows a
 * loading dialog. Two and a half seconds later it refreshes the single review and dismisses the
 * dialog, and 150 ms after that it calls openReviews with false. The start, progress and failure
 * callbacks do nothing.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.magnesium.R;

import app.listeners.LoginCallback;

class ReviewLogin implements LoginCallback {
    final RecipeDetailActivity activity;
    final View view;

    ReviewLogin(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    private void refreshReviews() {
        this.activity.openReviews(false);
    }

    /**
     * The refresh runs before the dialog is dismissed. openReviews fires 2650 ms after success
     * (2500 + 150).
     */
    private void finishReviewLogin(ProgressDialog dialog) {
        this.activity.refreshSingleReview(true);
        dialog.dismiss();
        new Handler().postDelayed(() -> ReviewLogin.this.refreshReviews(), 150);
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int operation, int progress) {
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(this.activity.hostActivity).logEvent("login_behaviour", "Firebase login", "from recipe review");
        final ProgressDialog dialog = new ProgressDialog(this.view.getContext());
        dialog.setMessage(this.activity.getString(R.string.loading_data));
        dialog.show();
        new Handler().postDelayed(() -> ReviewLogin.this.finishReviewLogin(dialog), 2500);
    }

    @Override
    public void onFailure() {
    }
}
