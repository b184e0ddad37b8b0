/*
 * Request body carrying chat id, channel id and token; there are no getters, so only reflective
 * serialization reads the fields.
 */
package ai.fenvevan.retrofit.model;

public class TreatmentOnlineRequest {

    private String currChatId;
    private String currChannelId;
    private String token;

    public TreatmentOnlineRequest() {
    }

    public TreatmentOnlineRequest(String currChatId, String currChannelId, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.token = token;
    }
}
