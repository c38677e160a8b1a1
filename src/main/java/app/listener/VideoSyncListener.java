package app.listener;

/**
 * Told how many preparation videos a sync saved.
 */
public interface VideoSyncListener {
    void onSuccess(int count);

    void onFailure(Exception e);
}
