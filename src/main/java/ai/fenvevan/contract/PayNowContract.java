package ai.fenvevan.contract;

/**
 * Contract of the card payment screen (PayNowActivity).
 */
public interface PayNowContract {

    interface PaymentView {
        void showMessage(String message);

        void hideProcessing();

        /**
         * caseIdPremium is the premium case that was paid.
         */
        void onPaymentSuccess(String caseIdPremium);
    }

    /**
     * stripeToken is the single-use card token. amount is an Integer, so it can be null.
     */
    interface PaymentPresenterApi {
        /** Charges the card token for a premium case. */
        void processPayment(String stripeToken, Integer amount, String currency, String doctorCountry,
                            String caseIdPremium);
    }
}
