/*
 * Fetches the newest 26 recipe ids from the remote store, ordered by recipe_view_time and split by
 * the trending flag, and passes them to the caller's IdsCallback. When the remote side reports the
 * list as not synced, the task rebuilds it with TrendingLoadTask over every local recipe id. It
 * then reports the rebuilt ids through the same callback, so either path can reach the caller's
 * onSuccess or onFailure. Exceptions thrown while starting the load are printed and dropped.
 */
package app.sync;

import android.content.Context;
import android.os.AsyncTask;

import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import java.util.ArrayList;

import app.listener.IdsCallback;
import app.listener.ListSyncCallback;
import app.model.TrendingItem;

public class PopularListSyncTask extends AsyncTask<Void, Void, Void> {

    private final IdsCallback callback;
    private final boolean trending;
    private final Context context;
    private final int limit;

    public PopularListSyncTask(Context context, boolean trending, IdsCallback callback) {
        this.callback = callback;
        this.context = context;
        this.trending = trending;
        // This fixed count is passed to loadRecentRecipes, and the constructor offers no way to
        // change it.
        this.limit = 26;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            FirestoreUserSync.loadRecentRecipes(trending, "recipe_view_time", limit, new IdsCallback() {
                @Override
                public void onFailure(Exception e) {
                    if (callback != null)
                        callback.onFailure(e);
                }

                @Override
                public void onSuccess(ArrayList<Integer> list) {
                    if (callback != null) {
                        // Copies the ids into a new list, so the caller never holds the list
                        // object passed in by the sync code.
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            ids.add(list.get(i));
                        }
                        callback.onSuccess(ids);
                    }
                }

                @Override
                public void onSyncChecked(boolean isSynced) {
                    if (!isSynced) {
                        System.out.println((trending ? "Trending" : "Popular") + " list not updated, sync start");
                        // Reads every local recipe id, for example all 1200 of them, and hands
                        // them to TrendingLoadTask. That task reports TrendingItem objects, of
                        // which only the recipe ids are passed on.
                        ArrayList<Integer> ids = AppDatabase.getInstance(context).getAllRecipeIds();
                        new TrendingLoadTask(ids, "recipe_view_time", trending, new ListSyncCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                // Rebuild failure is logged and passed on to the caller's callback.
                                System.out.println((trending ? "Trending" : "Popular") + " list sync fail");
                                if (callback != null)
                                    callback.onFailure(e);
                            }

                            @Override
                            public void onSuccess(ArrayList<TrendingItem> list) {
                                System.out.println((trending ? "Trending" : "Popular") + " list sync complete");

                                if (callback != null) {
                                    ArrayList<Integer> ids = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        ids.add(list.get(i).getRecipeId());
                                    }
                                    callback.onSuccess(ids);
                                }
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
