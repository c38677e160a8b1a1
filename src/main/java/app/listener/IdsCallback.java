package app.listener;

import java.util.ArrayList;

/**
 * Receives a remote list of recipe ids. onSyncChecked tells whether that list is up to date.
 */
public interface IdsCallback {
    void onSuccess(ArrayList<Integer> ids);

    void onFailure(Exception e);

    void onSyncChecked(boolean isSynced);
}
