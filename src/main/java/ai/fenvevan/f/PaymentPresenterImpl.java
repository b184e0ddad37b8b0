package ai.fenvevan.f;

import ai.fenvevan.b.PaymentContract;

/**
 * Presenter of the EasyPay checkout. Skeleton: the backend call comes in a later issue.
 */
public class PaymentPresenterImpl implements PaymentContract.PaymentPresenter {

    private final PaymentContract.PaymentView view;

    public PaymentPresenterImpl(PaymentContract.PaymentView view) {
        this.view = view;
    }

    @Override
    public void updatePaymentStatus(String action, String status, String caseIdPremium) {
        // Backend call comes later.
    }
}
