package app.listener;

import java.util.ArrayList;

import app.model.LinkItem;

/**
 * Receives the preparation videos kept remotely.
 */
public interface VideoListCallback {
    void onSuccess(ArrayList<LinkItem> videos);

    void onFailure(Exception e);
}
