// Stand-in for Firebase Auth's AuthCredential: carries the Google id token handed to signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
