// Stand-in for Firebase's FirebaseException (firebase-common is not served to this build).
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
