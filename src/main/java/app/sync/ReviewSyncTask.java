/*
 * Calls FirestoreUserSync.syncDietPrefsAll with the given listener on a background thread and
 * handles no result or error itself.
 */
package app.sync;

import android.os.AsyncTask;

import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import app.listener.EdubankRefreshListener;

public class ReviewSyncTask extends AsyncTask<Void, Void, Void> {

    private final EdubankRefreshListener callback;

    public ReviewSyncTask(EdubankRefreshListener callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        FirestoreUserSync.syncDietPrefsAll(callback);
        return null;
    }
}
