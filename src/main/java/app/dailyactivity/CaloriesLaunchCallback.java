package app.dailyactivity;

import android.os.Handler;

import cc.seltavik.com.chefchili.activity.HomeActivity;

import app.listeners.LoginCallback;

class CaloriesLaunchCallback implements LoginCallback {
    final CaloriesClickHandler clickHandler;

    CaloriesLaunchCallback(CaloriesClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void start() {
    }

    /**
     * Reloads the home UI after login, then waits 400 ms before opening calories so the reload
     * runs first.
     */
    public void onSuccess() {
        ((HomeActivity) this.clickHandler.fragment.getActivity()).reloadHomeUi();
        (new Handler()).postDelayed(() -> {
            launchCaloriesActivity();
        }, 400L);
    }

    public void onProgress(int operation, int progress) {
    }

    public void onFailure() {
    }

    private void launchCaloriesActivity() {
        this.clickHandler.fragment.startCaloriesActivity(this.clickHandler.fragment.buildCaloriesIntent());
    }
}
