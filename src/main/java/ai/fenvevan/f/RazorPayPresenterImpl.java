/*
 * verifyPayment sends the payment id, order id and signature from Razorpay, together with the
 * premium case id and the session token, as a VerifySignatureRequest. Both outcomes hide the
 * progress indicator first. On success, the view receives the paymentId argument, and nothing from
 * the answer is read.
 */
package ai.fenvevan.f;

import ai.fenvevan.b.RazorPayContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.VerifySignatureRequest;

/**
 * Presenter of the Razorpay checkout: has the backend check the payment's signature.
 */
public class RazorPayPresenterImpl implements RazorPayContract.PaymentPresenter {

    private final RazorPayContract.PaymentView view;

    public RazorPayPresenterImpl(RazorPayContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void verifyPayment(String caseIdPremium, String paymentId, String orderId, String signature) {
        // The second field is always empty here. The token is read from PaymentApi.session() at
        // the time of the call.
        VerifySignatureRequest request = new VerifySignatureRequest(caseIdPremium, "", paymentId, orderId, signature,
                PaymentApi.session().getToken());
        PaymentApi.get().verifySignature(request).enqueue(ApiClient.callback(
                answer -> {
                    view.hideProgress();
                    view.showPaymentSuccess(paymentId);
                },
                message -> {
                    view.hideProgress();
                    view.showToast(message);
                }));
    }
}
