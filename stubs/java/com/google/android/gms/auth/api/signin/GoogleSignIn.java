// Stand-in for Google Sign-In (play-services-auth is not served to this build and Google's sign-in
// service cannot be reached here). It answers "cancelled" (ApiException with the stand-in's status
// CANCELLED) unless a test's own call set an account:
//     GoogleSignIn.setTestAccount(id, email, idToken)   // null id clears it
// then getSignedInAccountFromIntent hands back that account, whose getIdToken() is the given token.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The status code of a cancelled sign-in. */
    private static final int CANCELLED = 1;

    private static GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        if (account == null) {
            // Status 1 here, whereas Google Sign-In reports a cancelled sign-in as
            // SIGN_IN_CANCELLED, 12501.
            return Tasks.forException(new ApiException(CANCELLED, "The sign-in was cancelled"));
        }
        return Tasks.forResult(account);
    }

    /** Test hook: the account the next sign-in returns; a null id clears it (sign-in is cancelled). */
    public static synchronized void setTestAccount(String id, String email, String idToken) {
        testAccount = id == null ? null : new GoogleSignInAccount(id, email, idToken);
    }
}
