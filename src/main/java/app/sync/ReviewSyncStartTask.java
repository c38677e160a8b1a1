/*
 * Runs FirestoreUserSync.syncReviewRelations with the given listener on a background thread; the
 * start message is logged when the task is constructed, not when it runs.
 */
package app.sync;

import android.os.AsyncTask;

import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import app.listener.EdubankRefreshListener;

public class ReviewSyncStartTask extends AsyncTask<Void, Void, Void> {

    private EdubankRefreshListener callback;

    public ReviewSyncStartTask(EdubankRefreshListener callback) {
        this.callback = callback;
        System.out.println("Review sync started");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        FirestoreUserSync.syncReviewRelations(callback);
        return null;
    }
}
