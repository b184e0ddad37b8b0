/*
 * Drives the demographic form step of a case. Each method shows an indicator on the view, enqueues
 * one PaymentApi request for the given case, and handles the answer through ApiClient.callback,
 * whose lambdas run on the main thread. Both error paths hide the indicator before showing the
 * message. A successful submission moves on to the premium confirmation for the same case.
 */
package ai.fenvevan.presenter;

import ai.fenvevan.contract.DemographicContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.DemoGraphicDataRequest;

/**
 * Presenter of DemoGraphicActivity: fetches the form's fields and the case images from the
 * backend, and posts the answers.
 */
public class DemographicPresenterImpl implements DemographicContract.DemographicPresenter {

    private final DemographicContract.DemographicView view;

    public DemographicPresenterImpl(DemographicContract.DemographicView view) {
        this.view = view;
    }

    @Override
    public void loadDemographicFields(String caseId, boolean showProgress) {
        // The form flag follows showProgress here. On success it is left as set and only the
        // fields are rendered; an error sets it false.
        view.setFormVisible(showProgress);
        PaymentApi.get().demographicFields(caseId).enqueue(ApiClient.callback(
                answer -> view.renderFields(answer.getDemographicFields()),
                message -> {
                    view.setFormVisible(false);
                    view.showMessage(message);
                }));
    }

    @Override
    public void loadCaseImages(String caseId, boolean showProgress) {
        view.setSpinnerVisible(showProgress);
        PaymentApi.get().caseImages(caseId).enqueue(ApiClient.callback(
                list -> {
                    view.setSpinnerVisible(false);
                    view.showCaseImages(list);
                },
                message -> {
                    view.setSpinnerVisible(false);
                    view.showMessage(message);
                }));
    }

    @Override
    public void submitDemographic(String caseId, String demographicJson, String description) {
        view.setFormVisible(true);
        // The session token goes into the request body together with the case id and the form's
        // JSON. The description is passed to the call separately.
        DemoGraphicDataRequest request = new DemoGraphicDataRequest(caseId, PaymentApi.session().getToken(),
                demographicJson);
        PaymentApi.get().submitDemographic(request, description).enqueue(ApiClient.callback(
                answer -> {
                    view.setFormVisible(false);
                    view.openPremiumConfirmation(caseId);
                },
                message -> {
                    view.setFormVisible(false);
                    view.showMessage(message);
                }));
    }
}
