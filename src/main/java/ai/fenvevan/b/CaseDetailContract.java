package ai.fenvevan.b;

import java.util.List;

import ai.fenvevan.retrofit.model.PatientChatEnabledResponse;
import ai.fenvevan.retrofit.model.PremiumCaseResponse;
import ai.fenvevan.retrofit.model.UnreadMessages;
import ai.fenvevan.retrofit.model.UserCaseDetail;

/**
 * Contract between the doctor's report screen of one case (DoctorsReportActivity) and its presenter.
 */
public interface CaseDetailContract {

    /**
     * Callbacks of the report screen. A failed load ends in showError.
     */
    interface CaseDetailView {
        void showError(String message);

        /** The case as the user sent it, and the premium (doctor) case with the report and chat. */
        void showCaseDetail(List<UserCaseDetail> userCaseDetailsList, PremiumCaseResponse adminCaseResponse);

        /** The user's unread chats, and whether the chat of this case is still open. */
        void showUnreadStatus(UnreadMessages unreadMessages, PatientChatEnabledResponse chatEnabledResponse);
    }

    /**
     * One call to loadCaseDetail can lead to both showCaseDetail and showUnreadStatus, so the
     * screen cannot assume the two arrive together.
     */
    interface CaseDetailPresenter {
        /** Loads the case; answers with showCaseDetail and showUnreadStatus, or showError. */
        void loadCaseDetail(String caseId);
    }
}
