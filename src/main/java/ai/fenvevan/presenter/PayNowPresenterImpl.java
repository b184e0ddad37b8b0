package ai.fenvevan.presenter;

import ai.fenvevan.contract.PayNowContract;

/**
 * Presenter of the card payment screen. Skeleton: the charge call comes in a later issue.
 */
public class PayNowPresenterImpl implements PayNowContract.PaymentPresenterApi {

    private final PayNowContract.PaymentView view;

    public PayNowPresenterImpl(PayNowContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void processPayment(String stripeToken, Integer amount, String currency, String doctorCountry,
                               String caseIdPremium) {
        // Backend charge comes later.
    }
}
