package app.base;

import android.app.Dialog;
import android.widget.EditText;

import com.seltavik.cc.magnesium.R;

import app.listener.ApiKeyListener;

/**
 * Result of signing a guest in to an existing email account. The guest id is the anonymous
 * account being left.
 */
class SignInResultListener implements ApiKeyListener {
    final CentralizedActivity activity;
    final Dialog dialog;
    final String guestId;
    final EditText editPassword;

    SignInResultListener(CentralizedActivity activity, Dialog dialog, String guestId, EditText editPassword) {
        this.activity = activity;
        this.dialog = dialog;
        this.guestId = guestId;
        this.editPassword = editPassword;
    }

    @Override
    public void onSuccess() {
        System.out.println("Guest " + guestId + " signed in to an email account");
        dialog.dismiss();
        activity.onFirebaseUserSignedIn(false);
    }

    @Override
    public void onFailure(Exception e) {
        editPassword.setError(activity.getString(R.string.sign_in_password_error_msg));
    }
}
