package app.dailyactivity;

import android.os.Handler;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import app.listeners.LoginCallback;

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
    public void onSuccess() {
        ((HomeActivity) this.clickHandler.fragment.getActivity()).reloadHomeUi();
        (new Handler()).postDelayed(() -> {
            launchDailyActivities();
        }, 400L);
    }

    public void onProgress(int operation, int progress) {
    }

    public void onFailure() {
    }

    private void launchDailyActivities() {
        this.clickHandler.fragment.startDailyActivities(this.clickHandler.fragment.buildDailyActivitiesIntent());
    }
}
