package cc.seltavik.com.chefchili.utils;

import android.app.Activity;

/**
 * Screens call refresh() first. A status of 0 means the process was not started through the splash
 * screen (or a screen asked for a restart), so the app's start-up state is missing: the screen calls
 * recover and finishes.
 */
public final class AccessChecker {
    public static int status;

    private AccessChecker() {
    }

    public static void refresh() {
        status = LaunchState.mode;
    }

    /**
     * Starts the app again through the splash screen, in a new task.
     */
    public static void recover(Activity activity) {
        AppUtils.openSplashActivity(activity);
    }
}
