package ai.fenvevan.f;

import ai.fenvevan.b.UserCaseDetailContract;

/**
 * Presenter of UserCaseDetailActivity. Skeleton for now: loading, verifying and deleting the case
 * through the backend come later.
 */
public class UserCaseDetailPresenter implements UserCaseDetailContract.Presenter {

    private final UserCaseDetailContract.View view;

    public UserCaseDetailPresenter(UserCaseDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void loadDetail(String caseId) {
        // TODO: fetch the case detail -> view.showDetails / view.showToast.
    }

    @Override
    public void verifyCase(String caseId) {
        // TODO: request verification -> view.openDemoGraphic(caseId) or view.openServiceNotification / view.showToast.
    }

    @Override
    public void deleteCase(String caseId) {
        // TODO: delete the case -> view.openCaseList / view.showToast.
    }
}
