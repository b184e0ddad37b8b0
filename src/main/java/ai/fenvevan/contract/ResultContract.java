package ai.fenvevan.contract;

/**
 * Contract between the diagnosis result screen (ViewResultActivity) and its presenter.
 */
public interface ResultContract {

    interface ResultView {
        void showMessage(String message);

        /** The doctor service cannot take the case now: tell the user about the doctor's review. */
        void openServiceNotifications();

        /** A premium case was created: ask for the patient's details of that case. */
        void openDemographic(String caseId);

        /** The user's country is known again (e.g. "bd"): start over from the landing screen. */
        void onVerificationDone(String country);
    }

    interface ResultPresenter {
        /**
         * The answer comes as openServiceNotifications, openDemographic or showMessage.
         */
        void onVerifyDoctorClicked();

        /**
         * The answer comes as onVerificationDone once the country is known again.
         */
        void onStartOverClicked();
    }
}
