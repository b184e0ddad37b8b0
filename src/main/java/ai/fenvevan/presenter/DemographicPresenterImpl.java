package ai.fenvevan.presenter;

import ai.fenvevan.contract.DemographicContract;

/**
 * Presenter of DemoGraphicActivity. Skeleton for now: fetching the form fields and the case
 * images, and posting the answers to the backend, come later.
 */
public class DemographicPresenterImpl implements DemographicContract.DemographicPresenter {

    private final DemographicContract.DemographicView view;

    public DemographicPresenterImpl(DemographicContract.DemographicView view) {
        this.view = view;
    }

    @Override
    public void loadDemographicFields(String caseId, boolean showProgress) {
        // TODO: fetch DemoGraphicResponse.getDemographicFields() -> view.renderFields / view.showMessage.
    }

    @Override
    public void loadCaseImages(String caseId, boolean showProgress) {
        // TODO: fetch the case -> view.setSpinnerVisible / view.showCaseImages / view.showMessage.
    }

    @Override
    public void submitDemographic(String caseId, String demographicJson, String description) {
        // TODO: post the answers -> view.openPremiumConfirmation or view.showPaymentSuccess / view.showMessage.
    }
}
