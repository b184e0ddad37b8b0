// Stand-in for Firebase Auth's AuthCredential (firebase-auth is not served to this build).
package com.google.firebase.auth;

public abstract class AuthCredential {

    AuthCredential() {
    }
}
