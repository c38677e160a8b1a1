/*
 * Stand-in for Firebase's FirebaseApp: a named handle on the application context that the
 * Firestore, Storage and Auth stand-ins in stubs/ keep their data under. The default app and named
 * apps (such as "crossAppProject") each get their own data.
 */
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    private final Context applicationContext;
    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, String name, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
    }

    /** Returns the default app, creating it on the first call. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (apps) {
            FirebaseApp app = apps.get(DEFAULT_APP_NAME);
            if (app != null && app.applicationContext == context.getApplicationContext()) return app;
        }
        return initializeApp(context, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
    }

    /**
     * A name can be set up once per application; a second call throws, as with the real library.
     * An app left from another Application instance (one per Robolectric test) is replaced.
     */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        Context appContext = context.getApplicationContext();
        synchronized (apps) {
            FirebaseApp existing = apps.get(name);
            if (existing != null && existing.applicationContext == appContext) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(appContext, name, options);
            apps.put(name, app);
            return app;
        }
    }

    public static FirebaseApp getInstance() {
        return getInstance(DEFAULT_APP_NAME);
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (apps) {
            FirebaseApp app = apps.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return name;
    }
}
