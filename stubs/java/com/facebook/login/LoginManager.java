// Stand-in for the Facebook SDK's LoginManager (facebook-android-sdk is not served to this build and
// Facebook's login service cannot be reached here). A login starts an intent for a result (request
// code REQUEST_CODE) that nothing answers here, so a test delivers the result (Robolectric
// receiveResult) and the app passes it to its CallbackManager. The registered callback then gets onCancel, unless the result is RESULT_OK and a
// test's own call set an account:
//     LoginManager.setTestLogin(userId, token)   // null userId clears it
// in which case it gets onSuccess with a LoginResult whose AccessToken carries that user id and token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    /** The request code of the login's activity result. */
    private static final int REQUEST_CODE = 1;

    private static LoginManager instance;
    private static String testUserId;
    private static String testToken;

    private final Set<String> requestedPermissions = new HashSet<>();

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        synchronized (requestedPermissions) {
            requestedPermissions.clear();
            requestedPermissions.addAll(permissions);
        }
        activity.startActivityForResult(new Intent(LoginManager.class.getName()), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        String userId;
                        String token;
                        synchronized (LoginManager.class) {
                            userId = testUserId;
                            token = testToken;
                        }
                        // onError is never called here, unlike the SDK, which calls it when a
                        // login fails.
                        if (resultCode != Activity.RESULT_OK || userId == null) {
                            callback.onCancel();
                            return true;
                        }
                        Set<String> granted;
                        synchronized (requestedPermissions) {
                            granted = new HashSet<>(requestedPermissions);
                        }
                        // Every requested permission counts as granted and none as denied, unlike
                        // the SDK, which takes them from the login's answer.
                        callback.onSuccess(new LoginResult(new AccessToken(token, "facebook-stand-in", userId),
                                granted, Collections.<String>emptySet()));
                        return true;
                    }
                });
    }

    /** Test hook: the account the next login returns; a null userId clears it (login is cancelled). */
    public static synchronized void setTestLogin(String userId, String token) {
        testUserId = userId;
        testToken = userId == null ? null : token;
    }
}
