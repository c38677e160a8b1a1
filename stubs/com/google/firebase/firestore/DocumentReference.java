/*
 * Stand-in for Cloud Firestore's DocumentReference: the path of one document in the Firestore
 * stand-in, with its reads, writes and listeners.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, Paths.collection(path + "/" + collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return Task.done(new DocumentSnapshot(firestore, path, firestore.store().read(path)));
    }

    public Task<Void> set(Object data) {
        return firestore.batch().set(this, data).commit();
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.batch().set(this, data, options).commit();
    }

    public Task<Void> delete() {
        return firestore.batch().delete(this).commit();
    }

    /** The listener gets the document as it is now, then again after every write to it. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.store().listen(path, listener);
    }
}
