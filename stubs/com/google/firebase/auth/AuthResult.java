/*
 * Stand-in for Firebase Authentication's AuthResult: the user a sign-in of the Auth stand-in gave.
 */
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
