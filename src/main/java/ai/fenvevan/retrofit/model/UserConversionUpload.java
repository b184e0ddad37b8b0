/*
 * Request object with five strings: chat id, channel id, an action name, an action URL and a
 * token. It is set once through the constructor and can be changed later by setters. It has no
 * serialization annotations, so a reflective mapper uses the field names as keys.
 */
package ai.fenvevan.retrofit.model;

public class UserConversionUpload {
    private String currChatId;
    private String currChannelId;
    private String actionName;
    private String actionUrl;
    private String token;

    /**
     * The only constructor takes all five values in a fixed order. All are String, so swapping
     * actionName and actionUrl compiles without error and sends the wrong values.
     */
    public UserConversionUpload(String currChatId, String currChannelId, String actionName, String actionUrl, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.actionName = actionName;
        this.actionUrl = actionUrl;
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

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getToken() {
        return token;
    }

    /**
     * No check is made here; a null token is stored as given.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
