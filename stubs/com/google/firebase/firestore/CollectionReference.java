/*
 * Stand-in for Cloud Firestore's CollectionReference: a collection of the Firestore stand-in,
 * queried as a whole or narrowed to one document.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, Paths.document(path + "/" + documentPath));
    }
}
