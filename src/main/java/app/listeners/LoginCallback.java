package app.listeners;

/**
 * Follows a login started from a prompt. With waitForSync, onProgress reports each sync operation
 * and onSuccess comes once the syncs have finished.
 */
public interface LoginCallback {
    void start();

    void onProgress(int operation, int progress);

    void onSuccess();

    void onFailure();
}
