/*
 * Stand-in for Firebase Authentication's SignInMethodQueryResult: the ways an email can sign in
 * with the Auth stand-in ("password", or none for an unknown email).
 */
package com.google.firebase.auth;

import java.util.List;

public class SignInMethodQueryResult {

    private final List<String> signInMethods;

    SignInMethodQueryResult(List<String> signInMethods) {
        this.signInMethods = signInMethods;
    }

    public List<String> getSignInMethods() {
        return signInMethods;
    }
}
