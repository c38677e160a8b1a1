/*
 * The screen of the FirebaseUI stand-in (see AuthUI): email and password; an unknown email gets
 * a new account of the Auth stand-in, a known one is signed in. Success finishes with RESULT_OK,
 * Back with RESULT_CANCELED; an error is shown under the button. Declared in the app manifest.
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Sets RESULT_CANCELED first, so Back, or leaving after a failed attempt, reports a cancel; only a
 * successful create or sign-in replaces it.
 */
public class EmailSignInActivity extends Activity {

    static final String EXTRA_THEME = "standin_theme";
    static final String EXTRA_LOGO = "standin_logo";
    static final String EXTRA_TOS = "standin_tos_url";
    static final String EXTRA_PRIVACY = "standin_privacy_url";

    private EditText emailField;
    private EditText passwordField;
    private TextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            column.addView(logoView);
        }
        emailField = new EditText(this);
        emailField.setHint("Email");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        column.addView(emailField);
        passwordField = new EditText(this);
        passwordField.setHint("Password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        column.addView(passwordField);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(this::onSignInClicked);
        column.addView(signIn);
        messageText = new TextView(this);
        column.addView(messageText);

        String tos = getIntent().getStringExtra(EXTRA_TOS);
        String privacy = getIntent().getStringExtra(EXTRA_PRIVACY);
        if (tos != null || privacy != null) {
            TextView links = new TextView(this);
            links.setText("Terms of service: " + tos + "\nPrivacy policy: " + privacy);
            Linkify.addLinks(links, Linkify.WEB_URLS);
            column.addView(links);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    private void onSignInClicked(View view) {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(this, found -> {
            Task<AuthResult> signIn = found.getResult().getSignInMethods().isEmpty()
                    ? auth.createUserWithEmailAndPassword(email, password)
                    : auth.signInWithEmailAndPassword(email, password);
            signIn.addOnCompleteListener(this, this::onSignInComplete);
        });
    }

    private void onSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Unlike FirebaseUI, whose flow returns an IdpResponse in the result intent, this
            // finishes with RESULT_OK and no result data.
            setResult(RESULT_OK);
            finish();
        } else {
            messageText.setText(task.getException().getMessage());
        }
    }
}
