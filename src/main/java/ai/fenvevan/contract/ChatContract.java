package ai.fenvevan.contract;

import ai.fenvevan.retrofit.model.PatientChatInfo;
import ai.fenvevan.retrofit.model.PatientChatResponse;

/**
 * Contract between the chat screen of one case (PatientChatActivity) and its presenter.
 */
public interface ChatContract {

    /**
     * Callbacks of the chat screen. A failed load, send or save arrives as showMessage.
     */
    interface ChatView {
        /** Shows a short message (a toast) to the user. */
        void showMessage(String message);

        /** Shows the whole chat history of the case, as loaded by loadChat. */
        void showChatHistory(PatientChatResponse patientChatResponse);

        /** Appends one message to the conversation (a sent text or a saved image). */
        void addMessage(PatientChatInfo info);
    }

    /**
     * Every call is for one case, given by caseId. saveImage takes the URL of an image that was
     * already uploaded, not the image itself.
     */
    interface ChatPresenterApi {
        /** Loads the chat of the case; answers with showChatHistory or showMessage. */
        void loadChat(String caseId);

        /** Sends a text message of the patient for the case; answers with addMessage or showMessage. */
        void sendMessage(String message, String caseId);

        /** Links an uploaded image (its URL) to the case's chat; answers with addMessage or showMessage. */
        void saveImage(String imageUrl, String caseId);
    }
}
