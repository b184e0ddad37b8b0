// Stand-in for Facebook Account Kit (Facebook closed the service in 2020; the SDK is not served to
// this build). Nobody is logged in, and a login is cancelled, unless a test's own call set one:
//     AccountKit.setTestLogin(accountId, token)   // null accountId clears it; a null token fails the login
// Then the stand-in AccountKitActivity returns RESULT_OK with that token (ResponseType.TOKEN) or an
// authorization code "code-<accountId>" (AUTHORIZATION_CODE), and getCurrentAccessToken() returns
// the token from then on, until logOut().
package com.facebook.accountkit;

import com.facebook.accountkit.internal.AccountKitLoginResultImpl;
import com.facebook.accountkit.ui.AccountKitActivity;

public final class AccountKit {

    private static String testAccountId;
    private static String testToken;
    private static AccessToken currentAccessToken;

    private AccountKit() {
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void logOut() {
        currentAccessToken = null;
    }

    /**
     * Test hook: the account the next login returns; a null accountId clears it (login is
     * cancelled), and an account without a token fails to log in.
     */
    public static synchronized void setTestLogin(String accountId, String token) {
        testAccountId = accountId;
        testToken = accountId == null ? null : token;
    }

    /** Used by the stand-in AccountKitActivity: the outcome of one login. */
    public static synchronized AccountKitLoginResult finishTestLogin(AccountKitActivity.ResponseType responseType) {
        if (testAccountId == null) {
            return new AccountKitLoginResultImpl(null, null, true, null);
        }
        if (testToken == null) {
            return new AccountKitLoginResultImpl(null, null, false, new AccountKitError(AccountKitError.Type.LOGIN_FAILED));
        }
        if (responseType == AccountKitActivity.ResponseType.AUTHORIZATION_CODE) {
            return new AccountKitLoginResultImpl(null, "code-" + testAccountId, false, null);
        }
        currentAccessToken = new AccessToken(testToken);
        return new AccountKitLoginResultImpl(currentAccessToken, null, false, null);
    }
}
