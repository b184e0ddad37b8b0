// Stand-in for the Facebook SDK core (facebook-android-sdk is not served to this build and its
// service cannot be reached here). Initialisation only; nothing is sent.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    /**
     * The context is ignored here; the SDK keeps it.
     */
    public static synchronized void sdkInitialize(Context applicationContext) {
        initialized = true;
    }
}
