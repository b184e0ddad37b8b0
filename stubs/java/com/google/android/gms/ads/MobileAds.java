// Stand-in for Google Mobile Ads (play-services-ads), which is not served to this build and whose
// ad service cannot be reached here. Only the call the app makes; it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** The pre-20 initialisation with an AdMob app id. The stand-in loads nothing. */
    public static void initialize(Context context, String applicationCode) {
    }
}
