/*
 * Stand-in for Firebase Authentication's FirebaseAuth, a sign-in service that is not rebuilt
 * here: accounts (email and a hash of the password) and the signed-in user are kept in this
 * device's SharedPreferences, so that the app's sign-in, guest, linking and sign-out paths run.
 * No account leaves the device.
 */
package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseAuth {

    private static final Map<FirebaseApp, FirebaseAuth> instances = new WeakHashMap<>();

    private final SharedPreferences prefs;
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        prefs = app.getApplicationContext().getSharedPreferences("firebase_auth_standin", 0);
        String uid = prefs.getString("current_uid", null);
        if (uid != null) currentUser = new FirebaseUser(this, uid, prefs.getString("current_email", null));
    }

    public static FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        synchronized (instances) {
            FirebaseAuth auth = instances.get(app);
            if (auth == null) {
                auth = new FirebaseAuth(app);
                instances.put(app, auth);
            }
            return auth;
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A guest already signed in stays the same user, as with the real service. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            setCurrentUser(new FirebaseUser(this, newUid(), null));
        }
        return Task.done(new AuthResult(currentUser));
    }

    /**
     * An empty email or password gives a failed task here (no user record, or a wrong password),
     * where the real method throws IllegalArgumentException before any task is made.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase();
        String uid = prefs.getString("uid:" + key, null);
        if (uid == null) {
            return Task.failed(new Exception("There is no user record corresponding to this identifier."));
        }
        if (!hash(key, password).equals(prefs.getString("password:" + key, null))) {
            return Task.failed(new Exception("The password is invalid or the user does not have a password."));
        }
        setCurrentUser(new FirebaseUser(this, uid, email.trim()));
        return Task.done(new AuthResult(currentUser));
    }

    /**
     * An empty email or password fails here with the badly formatted email or short password
     * message, where the real method throws IllegalArgumentException.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception refused = addAccount(email, password, newUid());
        if (refused != null) return Task.failed(refused);
        setCurrentUser(new FirebaseUser(this, prefs.getString("uid:" + email.trim().toLowerCase(), null), email.trim()));
        return Task.done(new AuthResult(currentUser));
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        boolean known = prefs.contains("uid:" + email.trim().toLowerCase());
        return Task.done(new SignInMethodQueryResult(known
                ? Collections.singletonList(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD)
                : new ArrayList<>()));
    }

    public synchronized void signOut() {
        currentUser = null;
        prefs.edit().remove("current_uid").remove("current_email").apply();
    }

    /** Turns the signed-in guest into an email account with the same uid. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        // Any email user is refused here, while the real service refuses only a provider the user
        // already has.
        if (!user.isAnonymous()) {
            return Task.failed(new Exception("User has already been linked to the given provider."));
        }
        Exception refused = addAccount(credential.email, credential.password, user.getUid());
        if (refused != null) return Task.failed(refused);
        user.linked(credential.email.trim());
        if (user == currentUser) setCurrentUser(user);
        return Task.done(new AuthResult(user));
    }

    private Exception addAccount(String email, String password, String uid) {
        String key = email.trim().toLowerCase();
        if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new Exception("The email address is badly formatted.");
        }
        if (password == null || password.length() < 6) {
            return new Exception("The given password is invalid. [ Password should be at least 6 characters ]");
        }
        if (prefs.contains("uid:" + key)) {
            return new Exception("The email address is already in use by another account.");
        }
        prefs.edit().putString("uid:" + key, uid).putString("password:" + key, hash(key, password)).apply();
        return null;
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        prefs.edit().putString("current_uid", user.getUid()).putString("current_email", user.getEmail()).apply();
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private static String hash(String email, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((email + "\n" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
