/*
 * Stand-in for Google Play services' OnCompleteListener: told when a stand-in Task ends.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
