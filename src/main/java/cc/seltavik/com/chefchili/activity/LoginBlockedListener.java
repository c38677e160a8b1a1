package cc.seltavik.com.chefchili.activity;

import callbacks.ConfirmDialogListener;

/**
 * {@link ConfirmDialogListener} used by {@link LoginCallbackImpl} when the logged-in user is
 * blocked. Holds a reference to the enclosing {@link LoginCallbackImpl} so the positive click
 * can finish the contribute screen.
 */
class LoginBlockedListener implements ConfirmDialogListener {

    final LoginCallbackImpl callback;

    /**
     * @param callback Enclosing callback instance
     */
    LoginBlockedListener(LoginCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int choice) {
        System.out.println("Contribute login user blocked click");
        // Only choice 1 closes the contribute screen; any other choice leaves it open.
        if (choice == 1) {
            callback.activity.activeActivity.finish();
        }
    }
}
