package ai.fenvevan.contract;

import ai.fenvevan.retrofit.model.ServiceAvailable;

import java.util.List;

/**
 * Contract between the doctor-offer screen (VerifyDoctorActivity) and its presenter.
 */
public interface VerifyDoctorContract {

    interface VerifyView {
        /**
         * easyPayUrl is the checkout page to open for caseId.
         */
        void openEasyPay(String caseId, String easyPayUrl);

        void showToast(String msg);

        /**
         * The doctor services on offer for the case, as loaded by loadDoctors.
         */
        void showDoctors(List<ServiceAvailable> doctors);

        void hideProgress();
    }

    interface VerifyPresenter {
        void loadDoctors(String caseId);

        /**
         * Records a user action. eventName and value are passed on as given.
         */
        void trackEvent(String eventName, String value);

        /** The amount is an Integer: the screen's amount stays null until a doctor is chosen. */
        void initiatePayment(Integer amount, String currency, String doctorCountry, String caseId);
    }
}
