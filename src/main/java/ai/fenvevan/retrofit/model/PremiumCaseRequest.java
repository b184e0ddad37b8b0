/*
 * Wraps a chat id, a channel id, an ExtraData object and a token for a premium-case request.
 * Unlike the plain request classes in this package, each field carries @SerializedName with its
 * own name. Because of that, renaming a Java field leaves the JSON key unchanged.
 */
package ai.fenvevan.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumCaseRequest {

    @SerializedName("currChatId")
    @Expose
    private String currChatId;
    @SerializedName("currChannelId")
    @Expose
    private String currChannelId;
    @SerializedName("extraData")
    @Expose
    private ExtraData extraData;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * There is no empty constructor, so every instance comes from this four-argument one. Null
     * arguments are still stored as given.
     */
    public PremiumCaseRequest(String currChatId, String currChannelId, ExtraData extraData, String token) {
        this.currChatId = currChatId;
        this.currChannelId = currChannelId;
        this.extraData = extraData;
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

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
