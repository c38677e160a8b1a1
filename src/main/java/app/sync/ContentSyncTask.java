/*
 * Runs two history syncs in order on a background thread: review relations, which report to the
 * given listener, then media relations, which have no listener. Each call has its own try, so an
 * exception in the first still lets the second run.
 */
package app.sync;

import android.os.AsyncTask;

import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import app.listener.EdubankRefreshListener;

public class ContentSyncTask extends AsyncTask<Void, Void, Void> {

    private EdubankRefreshListener callback;

    public ContentSyncTask(EdubankRefreshListener callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            FirestoreUserSync.syncReviewRelationHistory(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FirestoreUserSync.syncMediaRelationHistory(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
