package callback;

/**
 * Told when the click animation that AppUtils runs on a view starts and when it ends (also when it
 * is cancelled).
 */
public interface ClickCallback {
    void onAnimationStart();

    void onAnimationEnd();
}
