/*
 * Stand-in for Cloud Firestore's WriteBatch: writes to the Firestore stand-in that commit applies
 * together, or not at all when one of them updates a missing document.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WriteBatch {

    private final FirebaseFirestore firestore;
    private final List<LocalStore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        return add('s', ref, asMap(data));
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        return add('m', ref, asMap(data));
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        return add('u', ref, data);
    }

    public WriteBatch update(DocumentReference ref, String field, Object value) {
        return add('u', ref, Collections.singletonMap(field, value));
    }

    public WriteBatch delete(DocumentReference ref) {
        return add('d', ref, null);
    }

    public Task<Void> commit() {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        committed = true;
        try {
            firestore.store().commit(writes);
            return Task.done(null);
        } catch (FirebaseFirestoreException e) {
            return Task.failed(e);
        }
    }

    private WriteBatch add(char kind, DocumentReference ref, Map<String, Object> data) {
        // Copied now, so later changes to the caller's map do not reach the batch.
        writes.add(new LocalStore.Write(kind, ref.getPath(), data == null ? null : LocalStore.copyMap(data)));
        return this;
    }

    private static Map<String, Object> asMap(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("The Firestore stand-in stores maps only");
        }
        return LocalStore.copyMap((Map<?, ?>) data);
    }
}
