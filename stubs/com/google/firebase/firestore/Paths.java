/*
 * Part of the Firestore stand-in: checks and normalises the slash-separated paths of documents
 * (an even number of segments) and collections (an odd number). Empty segments are dropped.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

final class Paths {

    private Paths() {
    }

    static String document(String path) {
        return checked(path, 0);
    }

    static String collection(String path) {
        return checked(path, 1);
    }

    private static String checked(String path, int parity) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        if (parts.isEmpty() || parts.size() % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 0 ? "document" : "collection")
                    + " path: " + path);
        }
        return String.join("/", parts);
    }
}
