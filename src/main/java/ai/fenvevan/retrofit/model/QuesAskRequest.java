/*
 * Carries chat, user and channel ids with a token. There are no accessors, so values come from the
 * four-argument constructor, and the empty constructor leaves all of them null.
 */
package ai.fenvevan.retrofit.model;

public class QuesAskRequest {

    private String currChatId;
    private String currUserId;
    private String currChannelId;
    private String token;

    public QuesAskRequest(String currChatId, String currUserId, String currChannelId, String token) {
        this.currChatId = currChatId;
        this.currUserId = currUserId;
        this.currChannelId = currChannelId;
        this.token = token;
    }

    public QuesAskRequest() {
    }
}
