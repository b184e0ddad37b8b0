// Stand-in for the Facebook SDK's AccessToken (facebook-android-sdk is not served to this build).
// The constructor is shortened to what the stand-in login needs (token, application id, user id).
package com.facebook;

public final class AccessToken {

    private final String token;
    /**
     * No getter here, unlike the SDK's getApplicationId().
     */
    private final String applicationId;
    private final String userId;

    public AccessToken(String accessToken, String applicationId, String userId) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
