package app.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputLayout;

import app.listeners.EmailCheckListener;

/**
 * Ends the email step of the link-account dialog. An existing account is signed in to (guest
 * session), a new one is linked and also needs a name; either way the password is asked next.
 */
class EmailCheckHandler implements EmailCheckListener {
    final CentralizedActivity activity;
    final EditText editName;
    final TextInputLayout nameLayout;
    final ProgressBar progress;
    final Button signInButton;
    final Button laterButton;
    final EditText editPassword;
    final TextInputLayout passwordLayout;

    EmailCheckHandler(CentralizedActivity activity, EditText editName, TextInputLayout nameLayout, ProgressBar progress,
                      Button signInButton, Button laterButton, EditText editPassword, TextInputLayout passwordLayout) {
        this.activity = activity;
        this.editName = editName;
        this.nameLayout = nameLayout;
        this.progress = progress;
        this.signInButton = signInButton;
        this.laterButton = laterButton;
        this.editPassword = editPassword;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void onResult(boolean exists) {
        activity.linkAccountMode = true;
        activity.guestSession = exists;
        progress.setVisibility(View.GONE);
        signInButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        editPassword.setVisibility(View.VISIBLE);
        if (!exists) {
            nameLayout.setVisibility(View.VISIBLE);
            editName.setVisibility(View.VISIBLE);
        }
    }
}
