/*
 * On success it closes the dialog and tells the activity a user signed in; on failure it only
 * flags the password field, so the dialog stays open for another try.
 */
package app.base;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.seltavik.cc.magnesium.R;

import app.listener.ApiKeyListener;

/**
 * Result of linking the guest account to a new email account. The name entered is kept under
 * sp_user_display_name.
 */
class LinkEmailResultListener implements ApiKeyListener {
    final CentralizedActivity activity;
    final Dialog dialog;
    final EditText editName;
    final EditText editPassword;

    LinkEmailResultListener(CentralizedActivity activity, Dialog dialog, EditText editName, EditText editPassword) {
        this.activity = activity;
        this.dialog = dialog;
        this.editName = editName;
        this.editPassword = editPassword;
    }

    @Override
    public void onSuccess() {
        // Only a field of length zero is skipped, which keeps any saved name; a field of only
        // spaces passes and is saved as an empty string after trim.
        if (!TextUtils.isEmpty(editName.getText())) {
            activity.getPrefs(activity).edit()
                    .putString("sp_user_display_name", editName.getText().toString().trim()).apply();
        }
        dialog.dismiss();
        activity.onFirebaseUserSignedIn(false);
    }

    @Override
    public void onFailure(Exception e) {
        editPassword.setError(activity.getString(R.string.sign_in_password_error_msg));
    }
}
