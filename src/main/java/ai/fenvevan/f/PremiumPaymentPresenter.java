/*
 * Each method sends one PaymentApi request. loadServices, createOrder and createFreeCase send
 * failures through fail, which turns loading off and shows the message. loadServices and
 * createFreeCase take the case id from PaymentApi.session() and ignore their userId argument,
 * while trackEvent and createOrder use the caseId they are given. Of these methods, only
 * createFreeCase turns loading on itself; createOrder only turns it off on success. The answer to
 * trackEvent is discarded through PaymentApi.ignored().
 */
package ai.fenvevan.f;

import ai.fenvevan.b.PremiumPaymentContract.PaymentPresenter;
import ai.fenvevan.b.PremiumPaymentContract.PaymentView;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.CouponsAvailable;
import ai.fenvevan.retrofit.model.CreateOrderRequest;
import ai.fenvevan.retrofit.model.UserConversionUpload;

/**
 * Presenter of the premium payment screen: the doctors' offers and the coupon of the session's
 * case, conversion tracking, the Razorpay order and the free consult, all at the backend.
 */
public class PremiumPaymentPresenter implements PaymentPresenter {

    private final PaymentView view;

    public PremiumPaymentPresenter(PaymentView view) {
        this.view = view;
    }

    @Override
    public void loadServices(String userId) {
        PaymentApi.get().services(PaymentApi.session().getCaseId()).enqueue(ApiClient.callback(
                answer -> {
                    // A missing coupons object is replaced by an empty CouponsAvailable, so the
                    // view never receives null for it. The third argument is true when the offer
                    // list is empty.
                    CouponsAvailable coupons = answer.getCouponsAvailable();
                    // No offer means payment is not open for the case.
                    view.onServicesLoaded(answer.getServiceAvailable(),
                            coupons != null ? coupons : new CouponsAvailable(),
                            answer.getServiceAvailable().isEmpty());
                },
                this::fail));
    }

    @Override
    public void trackEvent(String actionName, String actionUrl, String caseId) {
        // actionUrl goes in the same position that PaymentPresenterImpl fills with the payment
        // status. The second field is left empty.
        PaymentApi.get().trackEvent(new UserConversionUpload(caseId, "", actionName, actionUrl,
                PaymentApi.session().getToken())).enqueue(PaymentApi.ignored());
    }

    @Override
    public void createOrder(Integer amount, String currency, String doctorCountry, String caseId) {
        CreateOrderRequest request = new CreateOrderRequest(caseId, "", currency, amount, doctorCountry,
                PaymentApi.session().getToken());
        PaymentApi.get().createOrder(request).enqueue(ApiClient.callback(
                answer -> {
                    view.setLoading(false);
                    // amount, currency and caseId are handed back from this method's own
                    // arguments, not from the answer; only the order itself comes from
                    // answer.data.
                    view.openRazorPay(amount, currency, caseId, answer.data);
                },
                this::fail));
    }

    @Override
    public void createFreeCase(String userId) {
        view.setLoading(true);
        PaymentApi.get().createFreeCase(PaymentApi.session().getCaseId()).enqueue(ApiClient.callback(
                answer -> {
                    view.setLoading(false);
                    view.showPaymentSuccess(answer.data);
                },
                this::fail));
    }

    /**
     * The shared failure path for the three loading calls, so every failure leaves the loading
     * indicator off.
     */
    private void fail(String message) {
        view.setLoading(false);
        view.showMessage(message);
    }
}
