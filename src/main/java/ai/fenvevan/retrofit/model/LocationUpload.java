/*
 * Sends the user's position for a chat and channel together with a token. Latitude and longitude
 * are kept as Strings, so their number format is whatever the caller produced. Nothing in this
 * class parses or range-checks them.
 */
package ai.fenvevan.retrofit.model;

public class LocationUpload {
    private String currChatId;
    private String currChannelId;
    private String userLatitude;
    private String userLongitude;
    private String token;

    /**
     * Latitude comes before longitude. Both are Strings, so swapping them compiles and goes
     * unnoticed.
     */
    public LocationUpload(String currChatId, String currChannelId, String userLatitude, String userLongitude, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;
        this.token = token;
    }

    public String getCurrChatId() {
        return currChatId;
    }

    public void setCurrChatId(String currChatId) {
        this.currChatId = currChatId;
    }

    public String getCurrChannelId() {
        return currChannelId;
    }

    public void setCurrChannelId(String currChannelId) {
        this.currChannelId = currChannelId;
    }

    public String getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(String userLatitude) {
        this.userLatitude = userLatitude;
    }

    public String getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(String userLongitude) {
        this.userLongitude = userLongitude;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
