package app.base;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import app.listeners.LoginCallback;

/**
 * Login prompted from the drawer's user name. The drawer refreshes itself on sign-in, so only the
 * login is recorded.
 */
class LoginCallbackImpl implements LoginCallback {
    final CentralizedActivity activity;

    LoginCallbackImpl(CentralizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
    }

    @Override
    public void onProgress(int operation, int progress) {
    }

    @Override
    public void onSuccess() {
        AnalyticsTracker.getInstance(activity).logEvent("login_behaviour", "Firebase login", "from drawer");
    }

    @Override
    public void onFailure() {
    }
}
