/*
 * Names six kinds of message source, among them bot, user, image and option.
 */
package ai.fenvevan.retrofit.model;

public enum MessageSourceType {
    BOT,
    USER,
    IMAGE,
    OPTION,
    END,
    START,
}
