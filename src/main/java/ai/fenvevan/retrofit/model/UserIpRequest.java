/*
 * Request carrying chat id, channel id, user IP and token; without getters, only reflective
 * serialization reads these fields.
 */
package ai.fenvevan.retrofit.model;

public class UserIpRequest {

    private String currChatId;
    private String currChannelId;
    private String userIp;
    private String token;

    public UserIpRequest(String currChatId, String currChannelId, String userIp, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.userIp = userIp;
        this.token = token;
    }

    public UserIpRequest() {
    }
}
