package ai.fenvevan.b;

/**
 * Contract between the Heartland card payment screen (HeartLandActivity) and its presenter.
 */
public interface HeartLandContract {

    interface View {
        void showMessage(String message);

        void hideProcessing();

        /**
         * msg is the text the success dialog shows.
         */
        void showSuccessDialog(String msg);
    }

    /**
     * amount is an Integer, so it can be null. caseId is the case the charge belongs to.
     */
    interface Presenter {
        /**
         * Charges the single-use card token produced by the payment page.
         */
        void processPayment(String chargeToken, Integer amount, String currency, String doctorCountry, String caseId);
    }
}
