/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging: no push server is reached. The
 * registration token is made once per install and kept in the default app's preferences, so every
 * later request answers with the same token. The registry's firebase-messaging package is not used:
 * it brings Firebase's own FirebaseApp and Play services' Task, which the other stand-ins in stubs/
 * replace with their working ones.
 */
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_messaging", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Task.done(token);
    }
}
