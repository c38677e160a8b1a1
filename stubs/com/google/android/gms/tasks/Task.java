/*
 * Stand-in for Google Play services' Task, as the Firebase stand-ins in stubs/ hand it back. A
 * task ends once, with a result or an exception; its listeners run on the main thread, as with the
 * real library, also when they are added after the end. A listener bound to an activity is dropped
 * once that activity is destroyed.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private static Handler mainHandler;

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public boolean isSuccessful() {
        synchronized (waiting) {
            return complete && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (waiting) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    public Exception getException() {
        synchronized (waiting) {
            return exception;
        }
    }

    /** Ends the task with a result; used by the stand-ins that create it. */
    public void setResult(TResult value) {
        finish(value, null);
    }

    /** Ends the task with a failure; used by the stand-ins that create it. */
    public void setException(Exception e) {
        finish(null, e);
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(null, listener);
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        whenDone(activity, () -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(null, listener);
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        whenDone(activity, () -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(null, listener);
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenDone(activity, () -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    private void finish(TResult value, Exception e) {
        List<Runnable> ready;
        synchronized (waiting) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) post(r);
    }

    private void whenDone(Activity activity, Runnable call) {
        Runnable guarded = () -> {
            if (activity == null || !activity.isDestroyed()) call.run();
        };
        synchronized (waiting) {
            if (!complete) {
                waiting.add(guarded);
                return;
            }
        }
        post(guarded);
    }

    /** Runs a piece of a stand-in's work on the main thread, where listeners are called. */
    public static void post(Runnable r) {
        synchronized (Task.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    /** A task that has already ended with the given result. */
    public static <T> Task<T> done(T value) {
        Task<T> task = new Task<>();
        task.setResult(value);
        return task;
    }

    /** A task that has already failed with the given exception. */
    public static <T> Task<T> failed(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }
}
