// Stand-in for the Facebook SDK's CallbackManager (facebook-android-sdk is not served to this build).
// The app hands it every activity result; it passes the login one to the registered callback.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
