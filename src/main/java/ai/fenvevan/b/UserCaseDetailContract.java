/*
 * Declares the past-case detail screen. Its presenter loads, verifies or deletes one case by id,
 * and the View answers with the detail list, a toast, or a jump to the case list, the demographic
 * form or the service notification.
 */
package ai.fenvevan.b;

import ai.fenvevan.retrofit.model.UserCaseDetail;

import java.util.List;

/**
 * Contract between the past-case detail screen (UserCaseDetailActivity) and its presenter.
 */
public interface UserCaseDetailContract {

    interface View {
        void showToast(String message);

        void showDetails(List<UserCaseDetail> cases);

        void openCaseList();

        void openDemoGraphic(String caseId);

        void openServiceNotification();
    }

    interface Presenter {
        void loadDetail(String caseId);

        void verifyCase(String caseId);

        void deleteCase(String caseId);
    }
}
