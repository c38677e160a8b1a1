package app.listener;

/**
 * Follows a sync of local data with the remote store.
 */
public interface EdubankRefreshListener {
    void onStart();

    void onFailure();

    void onComplete();
}
