/*
 * Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document of the Firestore
 * stand-in as it was when read (null data when it did not exist). Whole numbers come back as
 * Long, lists as ArrayList and maps as HashMap, as with the real library.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final FirebaseFirestore firestore;
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data == null ? null : LocalStore.copyMap(data);
    }

    public Object get(String field) {
        return data == null ? null : LocalStore.copyValue(data.get(field));
    }

    public Long getLong(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        }
        return value == null ? null : ((Number) value).longValue();
    }
}
