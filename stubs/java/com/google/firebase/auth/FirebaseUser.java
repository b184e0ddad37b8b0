// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served to this build; Firebase's
// service cannot be reached here). Made only by a successful stand-in sign-in or by the test hook
// FirebaseAuth.getInstance().setTestUser(..); its ID token is the one the test gave.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String idToken;

    FirebaseUser(String idToken) {
        this.idToken = idToken;
    }

    /** The user's ID token (the same one, whether or not a refresh is forced). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
