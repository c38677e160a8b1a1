/*
 * Refreshes two local tables from the cross-app Firestore project, at most once per interval.
 * startSync stores the listener in a static field, calls onStart and queues the job with the
 * language path part. onHandleWork checks the last sync time, then reads that language's apps and
 * menu_features collections one after the other. On success it hands both snapshots to save on a
 * pool thread, then stores the check time and calls onComplete. Any failure calls onFailure and
 * leaves the time unchanged, so the next start tries again.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.dao.RecipeDao;
import app.listener.EdubankRefreshListener;
import app.model.AppSettings;
import app.model.MenuFeature;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Copies the other apps to promote (cross_app) and the drawer's menu features (menu_feature) for
 * the app language from the cross-app project into Room. They are kept under
 * cross_app/<language path part>/apps and .../menu_features. At most one sync a day: a last-check
 * time of 0 or less forces the next one.
 */
public class SyncCrossAppFirebaseService extends JobIntentService {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    static final long SYNC_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * The field is static so the job, which has no reference to the caller, can reach the
     * listener; a later startSync replaces it.
     */
    private static EdubankRefreshListener refreshListener;

    /**
     * onStart is called before the job is queued; onComplete or onFailure follow from the job.
     */
    public static void startSync(Context context, Intent intent, String languagePathPart, EdubankRefreshListener listener) {
        refreshListener = listener;
        listener.onStart();
        // The language part becomes the document id under cross_app in onHandleWork.
        intent.putExtra("sp_selected_app_language_path_part", languagePathPart);
        JobIntentService.enqueueWork(context, SyncCrossAppFirebaseService.class, 1032, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        EdubankRefreshListener listener = refreshListener;
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        long lastCheck = prefs.getLong("sp_cross_app_last_check_time", 0L);
        // Example: a last check 10 h ago gives 36,000,000 < 86,400,000, so the sync is skipped and
        // onComplete is called without any read.
        if (lastCheck > 0 && System.currentTimeMillis() - lastCheck < SYNC_INTERVAL) {
            listener.onComplete();
            return;
        }
        FirebaseFirestore firestore = GlobalApplication.getCrossAppFirestore();
        // Without a cross-app Firestore instance the sync fails at once and the check time is not
        // touched.
        if (firestore == null) {
            listener.onFailure();
            return;
        }
        DocumentReference language = firestore.collection("cross_app")
                .document(intent.getStringExtra("sp_selected_app_language_path_part"));
        // menu_features is read only after the apps read completes, whether or not it succeeded,
        // and both results are checked together.
        language.collection("apps").get().addOnCompleteListener(apps ->
                language.collection("menu_features").get().addOnCompleteListener(features -> {
                    if (!apps.isSuccessful() || !features.isSuccessful()) {
                        listener.onFailure();
                        return;
                    }
                    // Task listeners run on the main thread by default, so the Room writes are
                    // moved to a pool thread.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                        save(apps.getResult(), features.getResult());
                        // The time is stored only after a successful save, so a failed read never
                        // delays the next attempt.
                        prefs.edit().putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
                        listener.onComplete();
                    });
                }));
    }

    /**
     * Replaces both tables with the documents read: refresh() empties cross_app and
     * deleteAllMenuFeatures() empties menu_feature.
     */
    private static void save(QuerySnapshot apps, QuerySnapshot features) {
        RecipeDao dao = GlobalApplication.getRecipeDao();
        // Deleting before inserting leaves each table holding exactly the documents read; an empty
        // collection leaves the table empty.
        dao.deleteAllCrossApps();
        for (DocumentSnapshot doc : apps.getDocuments()) {
            AppSettings app = new AppSettings();
            app.setVersion(intValue(doc, "appId"));
            app.setToken((String) doc.get("appName"));
            app.setLocale((String) doc.get("appLogoUrl"));
            app.setCountry((String) doc.get("appStoreUrl"));
            app.setAvatarUrl((String) doc.get("flyerUrl"));
            // Boolean.TRUE.equals yields false for a missing, null or non-boolean value.
            app.setDarkMode(Boolean.TRUE.equals(doc.get("isFeatured")));
            app.setPremium(Boolean.TRUE.equals(doc.get("isFlyer")));
            app.setMaxItems(intValue(doc, "featuredInterval"));
            app.setRetryCount(intValue(doc, "flyerInterval"));
            dao.saveGroup(app);
        }
        dao.deleteAllMenuFeatures();
        for (DocumentSnapshot doc : features.getDocuments()) {
            MenuFeature feature = new MenuFeature();
            feature.setId(intValue(doc, "id"));
            feature.setTitle((String) doc.get("name"));
            feature.setStatus(intValue(doc, "status"));
            feature.setQuery((String) doc.get("query"));
            feature.setIconUrl((String) doc.get("iconUrl"));
            dao.savePlan(feature);
        }
    }

    /**
     * getLong returns null for a missing field, which gives 0. intValue keeps only the low 32 bits
     * of larger values.
     */
    private static int intValue(DocumentSnapshot doc, String field) {
        Long value = doc.getLong(field);
        return value == null ? 0 : value.intValue();
    }
}
