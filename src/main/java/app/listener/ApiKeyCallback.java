package app.listener;

import java.util.HashMap;

/**
 * Receives the fields of a remote document, or the failure.
 */
public interface ApiKeyCallback {
    void onSuccess(HashMap<String, Object> data);

    void onFailure(Exception e);
}
