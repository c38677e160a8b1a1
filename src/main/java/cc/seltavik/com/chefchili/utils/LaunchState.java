package cc.seltavik.com.chefchili.utils;

/**
 * How the running process was started. SplashActivity sets mode 1 once the app is started through
 * it; a process that Android recreated straight into another screen keeps 0.
 */
public final class LaunchState {
    public static int mode;

    private LaunchState() {
    }

    public static void reset() {
        mode = 0;
    }
}
