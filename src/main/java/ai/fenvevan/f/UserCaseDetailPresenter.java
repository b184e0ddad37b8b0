/*
 * Each method passes a CaseApi call to CaseApi's helpers, with view methods as the success and
 * error handlers; every error ends in showToast. verifyCase passes two success targets, the
 * service notification screen and the demographic screen, and CaseApi.verify decides which one
 * opens.
 */
package ai.fenvevan.f;

import ai.fenvevan.b.UserCaseDetailContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.CaseApi;

/**
 * Presenter of UserCaseDetailActivity: loads, deletes and sends for a doctor's review one case of
 * the user at the backend.
 */
public class UserCaseDetailPresenter implements UserCaseDetailContract.Presenter {

    private final UserCaseDetailContract.View view;
    private final CaseApi api = ApiClient.create(CaseApi.class);

    public UserCaseDetailPresenter(UserCaseDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String caseId) {
        CaseApi.enqueue(api.caseDetail(caseId), view::showDetails, view::showToast);
    }

    @Override
    public void verifyCase(String caseId) {
        CaseApi.verify(caseId, view::openServiceNotification, view::openDemoGraphic, view::showToast);
    }

    @Override
    public void deleteCase(String caseId) {
        // The body of the delete answer is ignored; success only opens the case list.
        CaseApi.enqueue(api.deleteCase(caseId), done -> view.openCaseList(), view::showToast);
    }
}
