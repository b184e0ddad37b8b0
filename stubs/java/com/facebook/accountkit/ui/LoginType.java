// Stand-in for Account Kit's LoginType (the Account Kit service is closed; the SDK is not served).
package com.facebook.accountkit.ui;

public enum LoginType {
    /**
     * Only PHONE here; Account Kit also has EMAIL.
     */
    PHONE
}
