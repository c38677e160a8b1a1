package app.listener;

import java.util.ArrayList;

import app.model.TrendingItem;

/**
 * Receives the recipe view counts of a trending or popular list.
 */
public interface ListSyncCallback {
    void onSuccess(ArrayList<TrendingItem> list);

    void onFailure(Exception e);
}
