package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.magnesium.R;

import app.listeners.LoginCallback;

/**
 * {@link LoginCallback} registered for the contribute login flow started from
 * {@link ContributeActivity#validateAndSubmit()}.
 */
class LoginCallbackImpl implements LoginCallback {

    final ContributeActivity activity;

    /**
     * @param activity Host activity whose ingredient validation should run after a successful login
     */
    LoginCallbackImpl(ContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Does nothing if the contribute screen has already finished.
        if (activity.activeActivity != null) {
            AnalyticsTracker.getInstance(activity.activeActivity).logEvent("login_behaviour", "Firebase login",
                    "from contribute");
            ProgressDialog progressDialog = new ProgressDialog(activity.activeActivity);
            progressDialog.setMessage(activity.getString(R.string.loading_data));
            progressDialog.show();
            System.out.println("Contribute login success call");
            // The loading dialog stays up for 5 seconds before the blocked check and the upload
            // continue.
            new Handler().postDelayed(() -> onLoginDelayed(progressDialog), 5000);
        }
    }

    /**
     * Handles {@link #onSuccess()} after the delay, falling into the blocked
     * prompt if applicable or validating the ingredients coverage for upload.
     */
    private void onLoginDelayed(ProgressDialog progressDialog) {
        // The flow continues only when checkUserNotBlocked returns true. Otherwise the blocked
        // prompt uses LoginBlockedListener, whose choice 1 finishes the screen.
        // validateIngredientsCoverage relies on the preparationSteps that validateAndSubmit loaded
        // before showing the login prompt. Nothing runs if the screen finished during the delay.
        if (activity.activeActivity == null || activity.isFinishing()) {
            return;
        }
        progressDialog.dismiss();

        System.out.println("Contribute login success call delay");
        //Show alert to blocked user
        if (AppUtils.checkUserNotBlocked(activity.activeActivity, new LoginBlockedListener(this))) {
            System.out.println("Contribute login: user not blocked");
            //Check the ingredient coverage and upload
            activity.validateIngredientsCoverage();
        } else {
            System.out.println("Contribute login user blocked");
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void start() {

    }

    @Override
    public void onProgress(int operation, int progress) {
    }
}
