/*
 * Part of the Firestore stand-in (stubs/com/google/firebase/firestore): the document store behind
 * one FirebaseFirestore. Documents are kept by path in this process; with persistence enabled
 * (the default, as with the real library) they are also written to
 * <files dir>/firestore/<app name>.json after every commit and read back on first use.
 */
package com.google.firebase.firestore;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LocalStore {

    /** One change of a batch: kind is 's' (set), 'm' (set with merge), 'u' (update) or 'd' (delete). */
    static final class Write {
        final char kind;
        final String path;
        final Map<String, Object> data;

        Write(char kind, String path, Map<String, Object> data) {
            this.kind = kind;
            this.path = path;
            this.data = data;
        }
    }

    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private final FirebaseFirestore owner;
    private final File file;
    private boolean loaded;

    LocalStore(FirebaseFirestore owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    synchronized Map<String, Object> read(String path) {
        load();
        Map<String, Object> data = documents.get(path);
        return data == null ? null : copyMap(data);
    }

    /** The documents directly in a collection, as path → data, in path order. */
    synchronized Map<String, Map<String, Object>> list(String collectionPath) {
        load();
        Map<String, Map<String, Object>> found = new TreeMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
            String key = e.getKey();
            if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                found.put(key, copyMap(e.getValue()));
            }
        }
        return found;
    }

    /** Applies all writes or none: an update of a missing document fails the whole batch. */
    synchronized void commit(List<Write> writes) throws FirebaseFirestoreException {
        load();
        for (Write w : writes) {
            if (w.kind == 'u' && !documents.containsKey(w.path)) {
                throw new FirebaseFirestoreException("No document to update: " + w.path);
            }
        }
        for (Write w : writes) {
            Map<String, Object> old = documents.get(w.path);
            switch (w.kind) {
                case 'd':
                    documents.remove(w.path);
                    break;
                case 's':
                    documents.put(w.path, resolve(null, copyMap(w.data)));
                    break;
                case 'u':
                    old.putAll(resolve(old, copyMap(w.data)));
                    break;
                default:
                    Map<String, Object> merged = old == null ? new HashMap<>() : old;
                    merge(merged, resolve(old, copyMap(w.data)));
                    documents.put(w.path, merged);
            }
        }
        save();
        // Listeners of a document written more than once in a batch get one event per write, each
        // showing the state after the whole batch, where the real library raises a single snapshot
        // for the batch.
        for (Write w : writes) notifyListeners(w.path);
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        List<EventListener<DocumentSnapshot>> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
        notifyListener(path, listener);
        return () -> {
            synchronized (LocalStore.this) {
                listeners.get(path).remove(listener);
            }
        };
    }

    private void notifyListeners(String path) {
        List<EventListener<DocumentSnapshot>> list = listeners.get(path);
        if (list == null) return;
        for (EventListener<DocumentSnapshot> listener : list) notifyListener(path, listener);
    }

    private void notifyListener(String path, EventListener<DocumentSnapshot> listener) {
        DocumentSnapshot snapshot = new DocumentSnapshot(owner, path, read(path));
        Task.post(() -> deliver(path, listener, snapshot));
    }

    /** Skips a listener removed after its snapshot was queued. */
    private void deliver(String path, EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        synchronized (this) {
            List<EventListener<DocumentSnapshot>> list = listeners.get(path);
            if (list == null || !list.contains(listener)) return;
        }
        listener.onEvent(snapshot, null);
    }

    /** Replaces each FieldValue of a write by the value it gives against the stored document. */
    private static Map<String, Object> resolve(Map<String, Object> old, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() instanceof FieldValue) {
                e.setValue(((FieldValue) e.getValue()).applyTo(old == null ? null : old.get(e.getKey())));
            }
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Copies a value into the forms the real library hands back: Long, Double, HashMap, ArrayList. */
    static Object copyValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Map) return copyMap((Map<?, ?>) value);
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copyValue(item));
            return list;
        }
        // Other types are refused here with IllegalArgumentException. The real library also stores
        // Timestamp, Date, GeoPoint, Blob and DocumentReference values, and maps plain objects to
        // fields.
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    static HashMap<String, Object> copyMap(Map<?, ?> map) {
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            copy.put(String.valueOf(e.getKey()), copyValue(e.getValue()));
        }
        return copy;
    }

    private void load() {
        if (loaded) return;
        loaded = true;
        if (file == null || !file.exists()) return;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String path = it.next();
                documents.put(path, copyMap((Map<?, ?>) fromJson(json.get(path))));
            }
        } catch (IOException | JSONException e) {
            Log.w("Firestore", "Could not read " + file, e);
        }
    }

    private void save() {
        if (file == null) return;
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
                json.put(e.getKey(), toJson(e.getValue()));
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            Log.w("Firestore", "Could not write " + file, e);
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value == null) return JSONObject.NULL;
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray json = new JSONArray();
            for (Object item : (List<?>) value) json.put(toJson(item));
            return json;
        }
        return value;
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, fromJson(json.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) list.add(fromJson(json.get(i)));
            return list;
        }
        return value;
    }
}
