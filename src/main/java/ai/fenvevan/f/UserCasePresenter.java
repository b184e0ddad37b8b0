package ai.fenvevan.f;

import ai.fenvevan.b.UserCaseContract;

/**
 * Presenter of the case history screen. Skeleton: the backend calls come in a later issue.
 */
public class UserCasePresenter implements UserCaseContract.Presenter {

    private final UserCaseContract.View view;

    public UserCasePresenter(UserCaseContract.View view) {
        this.view = view;
    }

    @Override
    public void loadCases(String type) {
        // Backend fetch comes later.
    }

    @Override
    public void loadPremiumCases() {
        // Backend fetch comes later.
    }

    @Override
    public void upgradeCase(String caseId) {
        view.openDemoGraphic(caseId);
    }
}
