package ai.fenvevan.retrofit.model.end;

import ai.fenvevan.retrofit.model.AdMessage;

/**
 * Advert attached to the end-of-chat message, in the form of the unread-messages advert.
 */
public class AdMessageChat extends AdMessage {
}
