package ai.fenvevan.f;

import ai.fenvevan.b.PaymentContract2;

/**
 * Presenter of the Heartland card payment screen. Skeleton for now: the backend charge is added
 * later.
 */
public class PaymentPresenter implements PaymentContract2.Presenter {

    private final PaymentContract2.View2 view;

    public PaymentPresenter(PaymentContract2.View2 view) {
        this.view = view;
    }

    @Override
    public void processPayment(String chargeToken, Integer amount, String currency, String doctorCountry, String caseId) {
    }
}
