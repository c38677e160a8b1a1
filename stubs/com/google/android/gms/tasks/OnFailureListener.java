/*
 * Stand-in for Google Play services' OnFailureListener: given a failed stand-in Task's exception.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
