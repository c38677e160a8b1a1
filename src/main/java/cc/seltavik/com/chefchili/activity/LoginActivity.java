/*
 * Decides on creation whether to close, go straight to HomeActivity or show the sign-in layout,
 * then drives that layout through loginCallback. Every sign-in button hands the same callback to a
 * base-class login method: start swaps the buttons for the sync rows, onProgress settles one row
 * per operation code, onFailure brings the buttons back and onSuccess forwards to openHome. Skip
 * and success both go through openHome, which copies this screen's extras onto the HomeActivity
 * intent and finishes.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.base.CentralizedActivity;
import app.databinding.LoginBinding;
import app.listeners.LoginCallback;

import cc.seltavik.com.chefchili.utils.AccessChecker;

import com.seltavik.cc.magnesium.R;

/**
 * First screen after the splash: sign in with email, create an account, continue as a guest or
 * skip. A signed-in user goes straight on. A sign-in waits for the syncs it starts (reviews 101,
 * cookbook 102, food preferences 103) and shows their progress. HomeActivity is then opened with
 * the extras this screen was started with.
 */
public class LoginActivity extends CentralizedActivity {
    /**
     * binding, loginButtons and syncRows are set only in bindLayout, so the callback and the click
     * listeners rely on the layout having been bound first.
     */
    private LoginBinding binding;
    private View loginButtons;
    private View syncRows;

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void start() {
            // With the buttons gone, no second sign-in can be tapped while the syncs run.
            loginButtons.setVisibility(View.GONE);
            syncRows.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgress(int operation, int progress) {
            // Codes other than 101, 102 and 103 match no case and change nothing.
            switch (operation) {
                case 101:
                    showSyncResult(binding.reviewProgress, binding.reviewIcon, progress);
                    break;
                case 102:
                    // The cookbook row's views are found by id on each report rather than taken
                    // from the binding.
                    showSyncResult(findViewById(R.id.edubank_progress), findViewById(R.id.edubank_yes), progress);
                    break;
                case 103:
                    showSyncResult(binding.dietProgress, binding.dietIcon, progress);
                    break;
            }
        }

        /**
         * The base activity reports success each time the started and finished syncs are
         * equal, so only the first report opens the home screen.
         */
        @Override
        public void onSuccess() {
            if (!isFinishing()) {
                openHome();
            }
        }

        @Override
        public void onFailure() {
            // The guest spinner is hidden here because the guest button shows it before
            // startFirebaseLogin and nothing else in this screen clears it.
            findViewById(R.id.guest_progress).setVisibility(View.GONE);
            syncRows.setVisibility(View.GONE);
            loginButtons.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 100 ticks the row; a failed sync (-1) only stops its spinner.
     */
    private static void showSyncResult(ProgressBar progressBar, ImageView doneIcon, int progress) {
        // For example, progress 100 hides the spinner and shows the tick, while -1 or any other
        // value hides both.
        progressBar.setVisibility(View.GONE);
        doneIcon.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // getExtras returns null when the starting intent carried none, and the copy is skipped
        // then.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing takes this screen off the back stack, so Back from home does not return to it.
        finish();
    }

    private void setText(int viewId, int stringId) {
        ((TextView) findViewById(viewId)).setText(stringId);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_app_login);
        loginButtons = findViewById(R.id.login_layout);
        syncRows = findViewById(R.id.progress_layout);
        binding.foodIcon.setImageResource(R.mipmap.ic_launcher);
        setText(R.id.welcome_title1, R.string.login_welcome_title);
        setText(R.id.welcome_msg, R.string.login_welcome_msg);
        setText(R.id.login_email, R.string.sign_in);
        setText(R.id.crate_account, R.string.login_create_account);
        setText(R.id.or, R.string.login_or);
        setText(R.id.login_guest, R.string.sign_in_guest_login_text);
        setText(R.id.login_skip, R.string.skip_button_text);
        setText(R.id.review_txt, R.string.login_sync_reviews);
        setText(R.id.edubank_txt, R.string.login_sync_cookbook);
        setText(R.id.diet_txt, R.string.login_sync_diet);
        // Each tick gets its icon and starts hidden; only showSyncResult with 100 reveals it.
        for (int tick : new int[]{R.id.review_yes, R.id.edubank_yes, R.id.diet_yes}) {
            ((ImageView) findViewById(tick)).setImageResource(R.drawable.icn_tick);
            findViewById(tick).setVisibility(View.GONE);
        }
        // The guest spinner and sync rows stay hidden until the guest tap or start shows them.
        findViewById(R.id.guest_progress).setVisibility(View.GONE);
        syncRows.setVisibility(View.GONE);

        // All three sign-in routes share loginCallback, so they share the same start, progress,
        // success and failure handling.
        findViewById(R.id.login_email_ll).setOnClickListener(v -> loginWithFirebase(true, true, true, loginCallback));
        findViewById(R.id.create_account_ll).setOnClickListener(v -> startAuthUiFlow(true, true, true, true, loginCallback));
        binding.guestLoginLayout.setOnClickListener(v -> {
            findViewById(R.id.guest_progress).setVisibility(View.VISIBLE);
            startFirebaseLogin(true, true, true, loginCallback);
        });
        // Skip opens home without signing in or starting any sync.
        binding.skipLayout.setOnClickListener(v -> openHome());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The access check runs before anything else; when status is 0 after refresh, recover is
        // called and the activity closes with no layout set.
        AccessChecker.refresh();
        if (AccessChecker.status == 0) {
            AccessChecker.recover(this);
            finish();
            return;
        }
        // A user who is already signed in never sees the layout and goes home with the same
        // extras.
        if (isFirebaseLoggedIn()) {
            openHome();
            return;
        }
        bindLayout();
    }
}
