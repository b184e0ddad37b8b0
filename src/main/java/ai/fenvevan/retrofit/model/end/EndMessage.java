/*
 * Gson-mapped model of a chat end message: each field is bound to its JSON key by @SerializedName,
 * so the wire names stay fixed even if the Java names change. The nested message field leads to a
 * ResultMessage, which in turn holds the list of Result entries. The getters and setters only read
 * and write the fields.
 */
package ai.fenvevan.retrofit.model.end;

import ai.fenvevan.retrofit.base.ApiModel;

import com.google.gson.annotations.SerializedName;

public class EndMessage implements ApiModel {

    /**
     * Every field here is an object reference, so any key missing from the JSON leaves its field
     * null.
     */
    @SerializedName("adMessage")
    private AdMessageChat adMessage;

    @SerializedName("chatId")
    private String chatId;

    @SerializedName("messageType")
    private String messageType;

    @SerializedName("nextQuestionId")
    private String nextQuestionId;

    @SerializedName("message")
    private ResultMessage message;

    public AdMessageChat getAdMessage() {
        return adMessage;
    }

    public void setAdMessage(AdMessageChat adMessage) {
        this.adMessage = adMessage;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getNextQuestionId() {
        return nextQuestionId;
    }

    public void setNextQuestionId(String nextQuestionId) {
        this.nextQuestionId = nextQuestionId;
    }

    public ResultMessage getMessage() {
        return message;
    }

    public void setMessage(ResultMessage message) {
        this.message = message;
    }
}
