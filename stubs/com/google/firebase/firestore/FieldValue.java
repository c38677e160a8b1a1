/*
 * Stand-in for Cloud Firestore's FieldValue: increment(n) adds n to a field's number when a write
 * of the Firestore stand-in is applied; a missing or non-numeric field counts as 0, as with the
 * real library. Only top-level fields are incremented.
 */
package com.google.firebase.firestore;

public abstract class FieldValue {

    FieldValue() {
    }

    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    /** The field's new value, given its value before the write (null when missing). */
    abstract Object applyTo(Object old);

    private static final class Increment extends FieldValue {
        private final long by;

        Increment(long by) {
            this.by = by;
        }

        @Override
        Object applyTo(Object old) {
            if (old instanceof Double) return (Double) old + by;
            return (old instanceof Long ? (Long) old : 0L) + by;
        }
    }
}
