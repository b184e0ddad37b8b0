package ai.fenvevan.contract;

/**
 * Contract of the Robi subscription screen (SubscriptionRobiActivity).
 */
public interface SubscriptionContract {

    interface SubscriptionView {
        void showMessage(String message);

        /**
         * true shows the progress indicator and false hides it.
         */
        void setProgressVisible(boolean visible);

        /**
         * type "subscribe" means the user is subscribed now; the daily charge comes as a number and
         * as a string.
         */
        void updateSubscriptionView(String type, Integer dailyChargeAmount, String dailyChargeString);

        void showNonUserDialog();
    }

    interface SubscriptionPresenter {
        /**
         * Loads the current subscription state. The answer comes through updateSubscriptionView.
         */
        void start();

        void subscribe();

        void unsubscribe();
    }
}
