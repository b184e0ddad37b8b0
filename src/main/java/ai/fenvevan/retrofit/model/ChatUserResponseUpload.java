/*
 * Carries a user's reply together with chat, user and channel ids and a token. The class has no
 * accessors, so values are fixed by the constructor, and the empty constructor leaves every field
 * null.
 */
package ai.fenvevan.retrofit.model;

public class ChatUserResponseUpload {
    private String currChatId;
    private String currUserId;
    private String currChannelId;
    private String userResponse;
    private String token;

    public ChatUserResponseUpload() {
    }

    public ChatUserResponseUpload(String currChatId, String currUserId, String currChannelId, String userResponse, String token) {
        this.currChatId = currChatId;
        this.currUserId = currUserId;
        this.currChannelId = currChannelId;
        this.userResponse = userResponse;
        this.token = token;
    }
}
