package ai.fenvevan.b;

/**
 * Contract of the Razorpay checkout (RazorPayActivity).
 */
public interface RazorPayContract {

    interface PaymentView {
        void showToast(String message);

        void hideProgress();

        /**
         * paymentId is the Razorpay payment that was verified.
         */
        void showPaymentSuccess(String paymentId);
    }

    /**
     * verifyPayment takes the three values Razorpay returns for an order: paymentId, orderId and
     * signature.
     */
    interface PaymentPresenter {
        /** Asks the backend to verify a Razorpay payment's signature for a premium case. */
        void verifyPayment(String caseIdPremium, String paymentId, String orderId, String signature);
    }
}
