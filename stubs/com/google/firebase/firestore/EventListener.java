/*
 * Stand-in for Cloud Firestore's EventListener: given each new snapshot of a watched document.
 */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
