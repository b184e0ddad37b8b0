// Stand-in for Account Kit's AccountKitLoginResult (the Account Kit service is closed; the SDK is
// not served to this build). AccountKitActivity returns it under RESULT_KEY.
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {

    String RESULT_KEY = "account_kit_log_in_result";

    AccessToken getAccessToken();

    String getAuthorizationCode();

    AccountKitError getError();

    boolean wasCancelled();
}
