/*
 * Completion listener that carries the arguments of one recipe batch save from the moment it is
 * created until a Tasks API task finishes. The constructor stores every argument in a public final
 * field, keeping the caller's lists, preference editor and listener by reference, so changes the
 * caller makes to them afterwards are seen later. When the task completes, onComplete passes all
 * stored values plus the finished task to the static FirestoreSync.RecipeSaver.saveBatch.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import app.listener.EdubankRefreshListener;

public final class RecipeSaveTask implements OnCompleteListener {
        public final int startIndex;
        public final int endIndex;
        public final EdubankRefreshListener writeBatch;
        public final FirebaseFirestore firestore;
        public final ArrayList imageUrls;
        public final int mode;
        public final List stepList;
        public final ArrayList tagList;
        public final SharedPreferences.Editor prefsEditor;
        public final ArrayList ingredientIds;
        public final int batchSize;
        public final ArrayList nutrientList;
        public final FirestoreSync.RecipeSaver saver;

        public RecipeSaveTask(FirestoreSync.RecipeSaver saver, int batchSize, int startIndex, int endIndex,  ArrayList ingredientIds
               ,  List stepList,  ArrayList tagList,  ArrayList nutrientList, int mode
               ,  ArrayList imageUrls,  FirebaseFirestore firestore,
                                EdubankRefreshListener writeBatch,  SharedPreferences.Editor prefsEditor)
        {
            this.saver = saver;
            this.batchSize = batchSize;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.ingredientIds = ingredientIds;
            this.stepList = stepList;
            this.tagList = tagList;
            this.nutrientList = nutrientList;
            this.mode = mode;
            this.imageUrls = imageUrls;
            this.firestore = firestore;
            this.writeBatch = writeBatch;
            this.prefsEditor = prefsEditor;
        }

        /**
         * Called by the Tasks API once the task finishes, whether it succeeded, failed or was
         * cancelled; the task is passed last so saveBatch receives its outcome.
         */
        @Override
        public final void onComplete( Task task) {
            FirestoreSync.RecipeSaver.saveBatch(this.saver, this.batchSize, this.startIndex, this.endIndex, this.ingredientIds, this.stepList, this.tagList, this.nutrientList, this.mode, this.imageUrls, this.firestore, this.writeBatch, this.prefsEditor, task);
        }
    }
