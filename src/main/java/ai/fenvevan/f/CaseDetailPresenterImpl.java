package ai.fenvevan.f;

import ai.fenvevan.b.CaseDetailContract;

/**
 * Presenter of the doctor's report screen. Skeleton for now: the backend calls are added later.
 */
public class CaseDetailPresenterImpl implements CaseDetailContract.CaseDetailPresenter {

    private final CaseDetailContract.CaseDetailView view;

    public CaseDetailPresenterImpl(CaseDetailContract.CaseDetailView view) {
        this.view = view;
    }

    @Override
    public void loadCaseDetail(String caseId) {
    }
}
