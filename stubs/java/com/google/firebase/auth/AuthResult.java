// Stand-in for Firebase Auth's AuthResult (firebase-auth is not served to this build).
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
