// Stand-in for the Facebook SDK's AppEventsLogger (facebook-android-sdk is not served to this
// build). App events are not logged or sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
