// Stand-in for the Facebook SDK's FacebookException (facebook-android-sdk is not served to this build).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
