/*
 * Loads the doctors available for a case and starts an EasyPay payment, each through one
 * PaymentApi request. ApiClient.callback delivers the outcome on the main thread, and backend and
 * network errors reach the user as a toast.
 */
package ai.fenvevan.presenter;

import ai.fenvevan.contract.VerifyDoctorContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.EasyPayRequest;
import ai.fenvevan.retrofit.model.UserConversionUpload;

/**
 * Presenter of VerifyDoctorActivity: the doctors' offers for the case, and starting an EasyPay
 * payment at the backend.
 */
public class VerifyDoctorPresenter implements VerifyDoctorContract.VerifyPresenter {

    private final VerifyDoctorContract.VerifyView view;

    public VerifyDoctorPresenter(VerifyDoctorContract.VerifyView view) {
        this.view = view;
    }

    @Override
    public void loadDoctors(String caseId) {
        PaymentApi.get().services(caseId).enqueue(ApiClient.callback(
                answer -> view.showDoctors(answer.getServiceAvailable()), view::showToast));
    }

    @Override
    public void trackEvent(String eventName, String value) {
        // The case id comes from the session rather than from an argument. The answer goes to
        // PaymentApi.ignored(), so no outcome reaches the view.
        PaymentApi.get().trackEvent(new UserConversionUpload(PaymentApi.session().getCaseId(), "", eventName,
                value, PaymentApi.session().getToken())).enqueue(PaymentApi.ignored());
    }

    @Override
    public void initiatePayment(Integer amount, String currency, String doctorCountry, String caseId) {
        EasyPayRequest request = new EasyPayRequest(caseId, "", currency, doctorCountry, amount,
                PaymentApi.session().getToken());
        PaymentApi.get().startEasyPay(request).enqueue(ApiClient.callback(
                answer -> {
                    // Progress is hidden on both paths. On success, the answer's data goes to
                    // openEasyPay together with the case id passed in.
                    view.hideProgress();
                    view.openEasyPay(caseId, answer.data);
                },
                message -> {
                    view.hideProgress();
                    view.showToast(message);
                }));
    }
}
