/*
 * Turns a card token from the payment screen into one charge request for the given premium case
 * and reports the outcome to the view. ApiClient.callback delivers either branch on the main
 * thread.
 */
package ai.fenvevan.presenter;

import ai.fenvevan.contract.PayNowContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.PaymentRequest;

/**
 * Presenter of the card payment screen: charges the Stripe card token at the backend.
 */
public class PayNowPresenterImpl implements PayNowContract.PaymentPresenterApi {

    private final PayNowContract.PaymentView view;

    public PayNowPresenterImpl(PayNowContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void processPayment(String stripeToken, Integer amount, String currency, String doctorCountry,
                               String caseIdPremium) {
        PaymentRequest request = new PaymentRequest(caseIdPremium, "", currency, amount, stripeToken, doctorCountry,
                PaymentApi.session().getToken());
        PaymentApi.get().chargeStripe(request).enqueue(ApiClient.callback(
                answer -> {
                    // Both branches hide the processing indicator first, so it is cleared whether
                    // the charge succeeds, is refused, or fails to reach the backend.
                    view.hideProcessing();
                    view.onPaymentSuccess(caseIdPremium);
                },
                message -> {
                    view.hideProcessing();
                    view.showMessage(message);
                }));
    }
}
