package ai.fenvevan.f;

import ai.fenvevan.b.CaseDetailContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.CaseApi;

/**
 * Presenter of the doctor's report screen: the case with its doctor's report, then the unread
 * chats with whether this case's chat is open.
 */
public class CaseDetailPresenterImpl implements CaseDetailContract.CaseDetailPresenter {

    private final CaseDetailContract.CaseDetailView view;
    private final CaseApi api = ApiClient.create(CaseApi.class);

    public CaseDetailPresenterImpl(CaseDetailContract.CaseDetailView view) {
        this.view = view;
    }

    @Override
    public void loadCaseDetail(String caseId) {
        // The report is asked for only after the case arrives, so showCaseDetail gets both or
        // nothing. A failure at either step ends the chain at showError.
        CaseApi.enqueue(api.caseDetail(caseId), cases -> CaseApi.enqueue(api.report(caseId),
                report -> view.showCaseDetail(cases, report), view::showError), view::showError);
        // This chain runs beside the first one, so the unread status may show before or after the
        // case detail.
        CaseApi.enqueue(api.unread(), unread -> CaseApi.enqueue(api.chatEnabled(caseId),
                enabled -> view.showUnreadStatus(unread, enabled), view::showError), view::showError);
    }
}
