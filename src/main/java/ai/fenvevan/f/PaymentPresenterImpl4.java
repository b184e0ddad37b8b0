package ai.fenvevan.f;

import ai.fenvevan.b.PaymentContract5;

/**
 * Presenter of the Razorpay checkout. Skeleton: the verification call comes in a later issue.
 */
public class PaymentPresenterImpl4 implements PaymentContract5.PaymentPresenter {

    private final PaymentContract5.PaymentView view;

    public PaymentPresenterImpl4(PaymentContract5.PaymentView view) {
        this.view = view;
    }

    @Override
    public void verifyPayment(String caseIdPremium, String paymentId, String orderId, String signature) {
        // Backend verification comes later.
    }
}
