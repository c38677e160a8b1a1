/*
 * Stand-in for FirebaseUI's AuthUI over the Auth stand-in (stubs/com/google/firebase/auth): the
 * sign-in intent opens EmailSignInActivity, which signs in or creates an email account and
 * returns RESULT_OK; signOut signs the current user out. Only the email provider exists here,
 * and there is no credential saving, so the Smart Lock flag is taken and has no effect.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {

    private static final AuthUI instance = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return instance;
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Task.done(null);
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in provider; the stand-in has the email one only. */
    public static class IdpConfig {

        private IdpConfig() {
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent(FirebaseApp.getInstance().getApplicationContext(),
                EmailSignInActivity.class);

        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            intent.putExtra(EmailSignInActivity.EXTRA_TOS, tosUrl);
            intent.putExtra(EmailSignInActivity.EXTRA_PRIVACY, privacyPolicyUrl);
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            intent.putExtra(EmailSignInActivity.EXTRA_LOGO, logo);
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra(EmailSignInActivity.EXTRA_THEME, theme);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
