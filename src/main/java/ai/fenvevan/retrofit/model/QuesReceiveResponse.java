/*
 * Mutable holder of five string values for one response: chat id, message type, next question id,
 * options text and message. It implements ApiModel and has no serialization annotations, so a
 * reflective JSON mapper takes its keys from the field names.
 */
package ai.fenvevan.retrofit.model;

import ai.fenvevan.retrofit.base.ApiModel;

public class QuesReceiveResponse implements ApiModel {
    private String chatId;
    private String messageType;
    private String nextQuestionId;
    /**
     * These two fields share one declaration but are independent, each with its own getter and
     * setter.
     */
    private String optionsText, message;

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

    public String getOptionsText() {
        return optionsText;
    }

    public void setOptionsText(String optionsText) {
        this.optionsText = optionsText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
