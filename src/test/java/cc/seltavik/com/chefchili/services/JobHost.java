package cc.seltavik.com.chefchili.services;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;

import java.util.concurrent.Executors;

/**
 * Runs a queued JobIntentService job on a worker thread, as the job scheduler would; Robolectric's
 * scheduler only records it.
 */
public final class JobHost {
    private JobHost() {
    }

    public static void run(Class<? extends JobIntentService> service, Intent work) throws Exception {
        JobIntentService job = Robolectric.setupService(service);
        Executors.newSingleThreadExecutor().submit(() -> {
            if (job instanceof SyncCrossAppFirebaseService) ((SyncCrossAppFirebaseService) job).onHandleWork(work);
            else ((SyncEdubankWithFirebaseService) job).onHandleWork(work);
        }).get();
    }
}
