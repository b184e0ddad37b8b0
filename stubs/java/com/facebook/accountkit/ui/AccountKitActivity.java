// Stand-in for Account Kit's login screen (Facebook closed the Account Kit service in 2020; the SDK
// is not served to this build). It shows nothing: on create it sets its result from
// AccountKit.finishTestLogin (RESULT_OK with the test account's token, or RESULT_CANCELED with a
// cancelled result) under AccountKitLoginResult.RESULT_KEY, and finishes. A Robolectric test builds
// it with the intent the app started and hands its result back to the app.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "configuration";

    public enum ResponseType {
        AUTHORIZATION_CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        ResponseType responseType = configuration == null ? ResponseType.AUTHORIZATION_CODE
                : configuration.getResponseType();
        AccountKitLoginResult result = AccountKit.finishTestLogin(responseType);
        setResult(result.wasCancelled() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
        finish();
    }
}
