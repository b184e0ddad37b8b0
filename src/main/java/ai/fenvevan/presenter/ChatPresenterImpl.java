package ai.fenvevan.presenter;

import ai.fenvevan.contract.ChatContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.CaseApi;
import ai.fenvevan.retrofit.model.PatientChat;
import ai.fenvevan.retrofit.model.PatientChatInfo;
import ai.fenvevan.retrofit.model.PatientSourceType;

/**
 * Presenter of the case chat screen: loads the chat and sends the patient's texts and photos; a
 * sent message is added to the screen once the backend has it.
 */
public class ChatPresenterImpl implements ChatContract.ChatPresenterApi {

    private final ChatContract.ChatView view;
    /**
     * One service per presenter. It keeps the Retrofit that existed when the presenter was made.
     */
    private final CaseApi api = ApiClient.create(CaseApi.class);

    public ChatPresenterImpl(ChatContract.ChatView view) {
        this.view = view;
    }

    @Override
    public void loadChat(String caseId) {
        CaseApi.enqueue(api.chat(caseId), view::showChatHistory, view::showMessage);
    }

    /** An empty message is not sent. */
    @Override
    public void sendMessage(String message, String caseId) {
        // Whitespace-only text is not sent. The message must not be null.
        if (!message.trim().isEmpty()) {
            send(caseId, "text", message, PatientSourceType.PATIENT);
        }
    }

    @Override
    public void saveImage(String imageUrl, String caseId) {
        send(caseId, "image", imageUrl, PatientSourceType.IMAGE_PATIENT);
    }

    private void send(String caseId, String type, String content, PatientSourceType shownAs) {
        PatientChat chat = new PatientChat();
        chat.setType(type);
        chat.setContent(content);
        // The message is added only after the backend accepts it, and with the content the backend
        // returns. A failed send shows an error and adds nothing.
        CaseApi.enqueue(api.sendChat(caseId, chat), sent -> {
            PatientChatInfo info = new PatientChatInfo();
            info.setMessage(sent.getContent());
            // The source type set here, not the type string sent, decides how the screen lists the
            // message.
            info.setType(shownAs);
            view.addMessage(info);
        }, view::showMessage);
    }
}
