/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection: opens the URL's stream without
 * recording any network trace.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
