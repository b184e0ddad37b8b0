package ai.fenvevan.presenter;

import ai.fenvevan.contract.ChatContract;

/**
 * Presenter of the case chat screen. Skeleton for now: the backend calls are added later.
 */
public class ChatPresenterImpl implements ChatContract.ChatPresenterApi {

    private final ChatContract.ChatView view;

    public ChatPresenterImpl(ChatContract.ChatView view) {
        this.view = view;
    }

    @Override
    public void loadChat(String caseId) {
    }

    @Override
    public void sendMessage(String message, String caseId) {
    }

    @Override
    public void saveImage(String imageUrl, String caseId) {
    }
}
