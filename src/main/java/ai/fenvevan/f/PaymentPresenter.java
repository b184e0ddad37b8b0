/*
 * processPayment builds a HeartLandRequest from its arguments and the session token, then sends it
 * through PaymentApi. Both outcomes hide the processing indicator first, then show either the
 * success dialog with answer.data or the error message.
 */
package ai.fenvevan.f;

import ai.fenvevan.b.HeartLandContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.HeartLandRequest;

/**
 * Presenter of the Heartland card payment screen: charges the page's single-use card token at the
 * backend.
 */
public class PaymentPresenter implements HeartLandContract.Presenter {

    private final HeartLandContract.View view;

    public PaymentPresenter(HeartLandContract.View view) {
        this.view = view;
    }

    @Override
    public void processPayment(String chargeToken, Integer amount, String currency, String doctorCountry, String caseId) {
        // The second field is always an empty string here. The token is read from
        // PaymentApi.session() each time this is called and is not kept in the presenter.
        HeartLandRequest request = new HeartLandRequest(caseId, "", currency, amount, chargeToken, doctorCountry,
                PaymentApi.session().getToken());
        PaymentApi.get().chargeHeartland(request).enqueue(ApiClient.callback(
                answer -> {
                    view.hideProcessing();
                    view.showSuccessDialog(answer.data);
                },
                message -> {
                    view.hideProcessing();
                    view.showMessage(message);
                }));
    }
}
