// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth is not served to this build;
// Google's sign-in service cannot be reached here). See GoogleSignIn for the test hook.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * The intent the app starts for a result. Nothing answers it here: a test delivers the result
     * (Robolectric receiveResult) and GoogleSignIn.getSignedInAccountFromIntent reads the test account.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignInClient.class.getName()).setPackage(context.getPackageName());
    }
}
