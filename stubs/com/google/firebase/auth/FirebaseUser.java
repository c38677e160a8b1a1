/*
 * Stand-in for Firebase Authentication's FirebaseUser: a user of the Auth stand-in, a guest
 * (anonymous, no email) or an email account. Its display name is the part of the email before
 * the "@"; it has no photo.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private String email;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return email == null ? null : email.substring(0, email.indexOf('@'));
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    void linked(String email) {
        this.email = email;
    }
}
