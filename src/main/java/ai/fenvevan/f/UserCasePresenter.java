package ai.fenvevan.f;

import ai.fenvevan.b.UserCaseContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.CaseApi;

/**
 * Presenter of the case history screen: the user's free and premium cases from the backend, and
 * the upgrade of a free case to a doctor's review.
 */
public class UserCasePresenter implements UserCaseContract.Presenter {

    private final UserCaseContract.View view;
    private final CaseApi api = ApiClient.create(CaseApi.class);

    public UserCasePresenter(UserCaseContract.View view) {
        this.view = view;
    }

    @Override
    public void loadCases(String type) {
        CaseApi.enqueue(api.cases(type), cases -> {
            // An empty list shows the no-cases state instead of an empty list.
            if (cases.isEmpty()) {
                view.showNoCases();
            } else {
                view.showCases(cases);
            }
        }, view::showToast);
    }

    @Override
    public void loadPremiumCases() {
        // Premium cases are not checked for empty; an empty list still goes to showPremiumCases.
        CaseApi.enqueue(api.premiumCases(), list -> view.showPremiumCases(list.getPremiumCases()), view::showToast);
    }

    @Override
    public void upgradeCase(String caseId) {
        // Same call as UserCaseDetailPresenter.verifyCase, with the same two next screens.
        CaseApi.verify(caseId, view::openServiceNotification, view::openDemoGraphic, view::showToast);
    }
}
