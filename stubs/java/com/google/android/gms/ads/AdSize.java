// Stand-in for Google Mobile Ads' AdSize (play-services-ads is not served to this build).
package com.google.android.gms.ads;

public final class AdSize {

    /** The banner size the app asks for; the stand-in AdView shows nothing at any size. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
