package app.listener;

/**
 * Told whether a remote write or load finished.
 */
public interface ApiKeyListener {
    void onSuccess();

    void onFailure(Exception e);
}
