/*
 * Stand-in for Cloud Firestore's FirebaseFirestore: a document store kept on this device, one per
 * FirebaseApp (see LocalStore). Collections, documents, batches, ordered and limited queries with
 * cursors, and document listeners answer from what was written. Settings are taken until the first
 * read or write, as with the real library.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseFirestore {

    private static final Map<FirebaseApp, FirebaseFirestore> instances = new WeakHashMap<>();

    private final FirebaseApp app;
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private LocalStore store;

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        synchronized (instances) {
            FirebaseFirestore firestore = instances.get(app);
            if (firestore == null) {
                firestore = new FirebaseFirestore(app);
                instances.put(app, firestore);
            }
            return firestore;
        }
    }

    public synchronized void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        if (store != null) {
            throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed.");
        }
        this.settings = settings;
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, Paths.collection(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, Paths.document(documentPath));
    }

    synchronized LocalStore store() {
        if (store == null) {
            File file = null;
            if (settings.isPersistenceEnabled()) {
                String name = app.getName().replaceAll("[^A-Za-z0-9_.-]", "_");
                file = new File(app.getApplicationContext().getFilesDir(), "firestore/" + name + ".json");
            }
            store = new LocalStore(this, file);
        }
        return store;
    }
}
