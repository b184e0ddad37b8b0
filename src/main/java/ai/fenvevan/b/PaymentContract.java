package ai.fenvevan.b;

/**
 * Contract of the EasyPay web checkout (EasyPayActivity).
 */
public interface PaymentContract {

    /**
     * Callbacks of the EasyPay checkout screen.
     */
    interface PaymentView {
        void showMessage(String message);

        /**
         * caseIdPremium is the premium case whose payment went through.
         */
        void showPaymentSuccessDialog(String caseIdPremium);
    }

    interface PaymentPresenter {
        /** Sends the payment status of a premium case to the backend. */
        void updatePaymentStatus(String action, String status, String caseIdPremium);
    }
}
