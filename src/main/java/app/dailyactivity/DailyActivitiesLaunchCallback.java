package app.dailyactivity;

import android.os.Handler;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import callbacks.LoginCallback;

class DailyActivitiesLaunchCallback implements LoginCallback {
    final DailyActivitiesClickHandler clickHandler;

    DailyActivitiesLaunchCallback(DailyActivitiesClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void start() {
    }

    /**
     * Reloads the home UI after login, then waits 400 ms before opening daily activities.
     */
    public void onLoginComplete() {
        ((HomeActivity) this.clickHandler.fragment.getActivity()).reloadHomeUi();
        (new Handler()).postDelayed(() -> {
            launchDailyActivities();
        }, 400L);
    }

    public void onLoginError(int snackbarMsgResId, int titleResId) {
    }

    public void onLoginDismissed() {
    }

    private void launchDailyActivities() {
        this.clickHandler.fragment.startDailyActivities(this.clickHandler.fragment.buildDailyActivitiesIntent());
    }
}
