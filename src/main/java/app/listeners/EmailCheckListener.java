package app.listeners;

/**
 * Told whether an account exists for an email address.
 */
public interface EmailCheckListener {
    void onResult(boolean exists);
}
