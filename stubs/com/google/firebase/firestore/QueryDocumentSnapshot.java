/*
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot: a document found by a query of the
 * Firestore stand-in, so its data is never null.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
