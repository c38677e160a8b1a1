/*
 * Stand-in for Cloud Firestore's Query over a collection of the Firestore stand-in. As with the
 * real library: orderBy keeps only the documents that hold the field and sorts nulls, booleans,
 * numbers and strings in that order, ties going by document id; startAfter resumes after a
 * document's values for those fields; limit keeps the first n. Each call returns a new Query.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {ASCENDING, DESCENDING}

    final FirebaseFirestore firestore;
    final String path;
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    /**
     * A negative limit means no limit here. The stub takes any value, and a limit of 0 makes get()
     * return an empty page. The real Query.limit throws for a limit that is not positive.
     */
    private long limit = -1;
    private DocumentSnapshot after;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.after = snapshot;
        return q;
    }

    /**
     * The documents are read, sorted and paged before get() returns. The real get() does this work
     * asynchronously.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : firestore.store().list(path).entrySet()) {
            if (e.getValue().keySet().containsAll(orderFields)) {
                found.add(new QueryDocumentSnapshot(firestore, e.getKey(), e.getValue()));
            }
        }
        Comparator<DocumentSnapshot> order = this::compare;
        Collections.sort(found, order);
        List<QueryDocumentSnapshot> page = new ArrayList<>();
        for (QueryDocumentSnapshot doc : found) {
            if (after != null && compare(doc, after) <= 0) continue;
            if (limit >= 0 && page.size() >= limit) break;
            page.add(doc);
        }
        return Task.done(new QuerySnapshot(page));
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction last = Direction.ASCENDING;
        for (int i = 0; i < orderFields.size(); i++) {
            last = orderDirections.get(i);
            int c = compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
            if (c != 0) return last == Direction.ASCENDING ? c : -c;
        }
        int c = a.getId().compareTo(b.getId());
        return last == Direction.ASCENDING ? c : -c;
    }

    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return a == null ? 0 : String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        // Every value other than null, a boolean, a number or a string gets this one rank, and
        // such values compare by their string form. The real Firestore gives each value type its
        // own place in the order, with timestamps coming before strings, and bytes, references,
        // geopoints, arrays and maps coming after them.
        return 4;
    }

    private Query copy() {
        Query q = new Query(firestore, path);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.limit = limit;
        q.after = after;
        return q;
    }
}
