// Stand-in for Firebase Auth (firebase-auth is not served to this build and Firebase's service
// cannot be reached here). Nobody is signed in unless a test's own call says so:
//     FirebaseAuth.getInstance().setTestUser(idToken)        // a signed-in user
//     PhoneAuthProvider.setTestCode(phone, code[, idToken])  // a number that can sign in
// signInWithCredential succeeds only for a phone credential whose code matches the test code set
// for the number the verification id was sent to (no code for a number verified at once); the user
// then holds that number's ID token.
// signOut() clears the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            FirebaseUser user = PhoneAuthProvider.userFor(phone.getVerificationId(), phone.getSmsCode());
            if (user != null) {
                synchronized (this) {
                    currentUser = user;
                }
                return Tasks.forResult((AuthResult) new SignedIn(user));
            }
        }
        // A plain FirebaseException here; Firebase Auth reports a wrong code as
        // FirebaseAuthInvalidCredentialsException, a subclass.
        return Tasks.forException(new FirebaseException("This is not the code sent to the number."));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Test hook: signs in a user holding this ID token; null signs out. */
    public synchronized void setTestUser(String idToken) {
        currentUser = idToken == null ? null : new FirebaseUser(idToken);
    }

    private static final class SignedIn implements AuthResult {

        private final FirebaseUser user;

        SignedIn(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
