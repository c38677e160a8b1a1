package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.dao.RecipeDao;
import app.listener.EdubankRefreshListener;
import app.model.CookbookEntry;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreUserSync;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;

/**
 * Brings the signed-in user's cookbook (Edubank) and their favourites in Firestore
 * (users/&lt;uid&gt;/favourites) together: each remote favourite is marked in the local recipe table,
 * and each local favourite not yet there is saved to it. The listener is told on the main thread.
 */
public class SyncEdubankWithFirebaseService extends JobIntentService {

    private static EdubankRefreshListener refreshListener;

    /**
     * onStart is called before the job is queued; onComplete or onFailure follow from the job.
     */
    public static void startSync(Context context, Intent intent, EdubankRefreshListener listener) {
        refreshListener = listener;
        listener.onStart();
        JobIntentService.enqueueWork(context, SyncEdubankWithFirebaseService.class, 1033, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        EdubankRefreshListener listener = refreshListener;
        String userId = FirestoreUserSync.getCurrentUserId();
        if (userId == null) {
            onMain(listener::onFailure);
            return;
        }
        String appName = getString(R.string.app_name);
        GlobalApplication.getFirestore().collection("users").document(userId).collection("favourites").get()
                .addOnSuccessListener(favourites -> AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                    merge(favourites, appName);
                    onMain(listener::onComplete);
                }))
                .addOnFailureListener(e -> listener.onFailure());
    }

    private static void merge(QuerySnapshot favourites, String appName) {
        RecipeDao dao = GlobalApplication.getRecipeDao();
        ArrayList<Integer> remoteIds = new ArrayList<>();
        for (DocumentSnapshot favourite : favourites.getDocuments()) {
            Long id = favourite.getLong("entity_id");
            if (id != null) {
                remoteIds.add(id.intValue());
                dao.setFlags(id.intValue(), true, true);
            }
        }
        for (CookbookEntry recipe : dao.getActiveItems()) {
            if (!remoteIds.contains(recipe.getEntityId())) {
                FirestoreUserSync.saveFavouriteRecipe(recipe, appName);
                dao.setFlags(recipe.getEntityId(), true, true);
            }
        }
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
