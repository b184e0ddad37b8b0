package ai.fenvevan.view.adapter;

/**
 * What the chat list adapter (PatientChatAdapter) may ask of the screen that shows it.
 */
public interface ChatMessageView {

    /** Shows a short message (a toast) to the user, e.g. when an image of the chat cannot be shown. */
    void showMessage(String message);
}
