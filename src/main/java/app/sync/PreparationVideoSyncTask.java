/*
 * Pulls preparation video links from the remote store at most once a week and writes each one to
 * the app database and to the recipe DAO. It then reports the count to the listener. The check
 * time is saved before the load starts, so a failed load still waits a week unless something
 * zeroes that time, as DatabaseExtractTask does on a forced update.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDatabase;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import java.util.ArrayList;

import app.dao.RecipeDao;
import app.listener.VideoListCallback;
import app.listener.VideoSyncListener;
import app.model.LinkItem;

public class PreparationVideoSyncTask extends AsyncTask<Void, Void, Void> {

    private final VideoSyncListener callback;
    private final Context context;

    public PreparationVideoSyncTask(Context context, VideoSyncListener callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // Sync at most once a week (604800000 ms)
        boolean needSync = prefs.getLong("sp_recipe_video_last_check_time_log", 0) == 0 || (System.currentTimeMillis() - prefs.getLong("sp_recipe_video_last_check_time_log", 0) > 604800000L);
        // A stored 0 means never checked and always syncs. For example, a last check 3 days ago
        // gives 259200000 ms, which is under the limit, so the else branch reports 0.
        if (needSync) {
            prefs.edit().putLong("sp_recipe_video_last_check_time_log", System.currentTimeMillis()).apply();
            RecipeDao recipeDao = GlobalApplication.getRecipeDao();

            FirestoreUserSync.loadYoutubeVideos(new VideoListCallback() {
                @Override
                public void onFailure(Exception e) {
                    if (callback != null)
                        callback.onFailure(e);
                }

                @Override
                public void onSuccess(ArrayList<LinkItem> videos) {
                    // The writes run in a separate AsyncTask, so onPostExecute delivers onSuccess
                    // with the list size on the main thread after every write has finished.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            for (LinkItem video : videos) {
                                AppDatabase.getInstance(context).saveRecipeVideo(video);
                                recipeDao.setPreparationVideo(video.getPriority(), video.getLabel());
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            if (callback != null)
                                callback.onSuccess(videos.size());
                        }
                    }.execute();
                }
            });
        } else {
            System.out.println("Preparation Video updated with firebase");
            if (callback != null)
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0));
        }
        return null;
    }
}
