/*
 * Stand-in for Cloud Storage for Firebase's OnProgressListener: told how far an upload of the
 * Storage stand-in has come.
 */
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
