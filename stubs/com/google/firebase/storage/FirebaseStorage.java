/*
 * Stand-in for Cloud Storage for Firebase's FirebaseStorage: files are kept in a folder on this
 * device, <files dir>/firebase-storage of the default FirebaseApp. References name files by their
 * slash-separated path inside that folder.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private final FirebaseApp app;
    private final File root;

    private FirebaseStorage(FirebaseApp app, File root) {
        this.app = app;
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        return new FirebaseStorage(app, new File(app.getApplicationContext().getFilesDir(), "firebase-storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileAt(String path) {
        return path.isEmpty() ? root : new File(root, path);
    }

    FirebaseApp getApp() {
        return app;
    }
}
