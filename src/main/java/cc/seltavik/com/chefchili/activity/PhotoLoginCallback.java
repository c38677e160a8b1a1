/*
 * Continues the photo flow after a successful login. It logs an analytics event and shows a
 * loading dialog for 2.5 seconds. It then dismisses the dialog, refreshes the single review, and
 * 0.8 seconds later opens the photo/video flow with a true flag. The start, progress and failure
 * callbacks do nothing.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.magnesium.R;

import app.listeners.LoginCallback;

class PhotoLoginCallback implements LoginCallback {
    final PhotoClickCallback clickCallback;

    PhotoLoginCallback(PhotoClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    private void openPhotoChooser(View view) {
        this.clickCallback.activity.openPhotoVideo(view.getContext(), true);
    }

    /**
     * The dismiss and refresh happen first, then the delayed open. The chooser opens about 3300 ms
     * after login success (2500 + 800).
     */
    private void completeLoginAndOpenChooser(ProgressDialog dialog, View view) {
        dialog.dismiss();
        this.clickCallback.activity.refreshSingleReview(true);
        // A Handler built with no arguments posts to the looper of the thread that creates it.
        new Handler().postDelayed(() -> PhotoLoginCallback.this.openPhotoChooser(view), 800);
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int operation, int progress) {
    }

    @Override
    public void onSuccess() {
        // Without a host activity the whole success path is skipped, including the analytics
        // event, the dialog and the later open.
        if (this.clickCallback.activity.hostActivity != null) {
            AnalyticsTracker.getInstance(this.clickCallback.activity.hostActivity).logEvent("login_behaviour", "Firebase login", "from recipe photo");
            final ProgressDialog dialog = new ProgressDialog(this.clickCallback.view.getContext());
            dialog.setMessage(this.clickCallback.activity.getString(R.string.loading_data));
            dialog.show();
            final View view = this.clickCallback.view;
            new Handler().postDelayed(() -> PhotoLoginCallback.this.completeLoginAndOpenChooser(dialog, view), 2500);
        }
    }

    @Override
    public void onFailure() {
    }
}
