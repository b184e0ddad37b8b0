package ai.fenvevan.f;

import ai.fenvevan.b.PaymentContract;
import ai.fenvevan.retrofit.api.PaymentApi;
import ai.fenvevan.retrofit.model.UserConversionUpload;

/**
 * Presenter of the EasyPay checkout: reports the outcome of the payment page to the backend.
 */
public class PaymentPresenterImpl implements PaymentContract.PaymentPresenter {

    private final PaymentContract.PaymentView view;

    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void updatePaymentStatus(String action, String status, String caseIdPremium) {
        // The answer is ignored and the view is never told. status goes in the same field that
        // PremiumPaymentPresenter.trackEvent fills with actionUrl.
        PaymentApi.get().trackEvent(new UserConversionUpload(caseIdPremium, "", action, status,
                PaymentApi.session().getToken())).enqueue(PaymentApi.ignored());
    }
}
