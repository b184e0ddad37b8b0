package ai.fenvevan.contract;

import ai.fenvevan.retrofit.model.DemographicField;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import java.util.List;

/**
 * Contract between the demographic form screen (DemoGraphicActivity) and its presenter.
 */
public interface DemographicContract {

    interface DemographicView {
        void showMessage(String message);

        /**
         * status true shows the form and false hides it.
         */
        void setFormVisible(boolean status);

        /**
         * This is the form's spinner. The image spinner follows the showProgress argument of
         * loadCaseImages.
         */
        void setSpinnerVisible(boolean status);

        void showCaseImages(List<UserCaseDetail> list);

        void renderFields(List<DemographicField> list);

        /**
         * premiumCaseId is the premium case that the confirmation screen works on.
         */
        void openPremiumConfirmation(String premiumCaseId);

        void showPaymentSuccess(String message);
    }

    interface DemographicPresenter {
        /** Loads the form's field definitions for the case; showProgress asks for the form spinner. */
        void loadDemographicFields(String caseId, boolean showProgress);

        /** Loads the case's uploaded images; showProgress asks for the image spinner. */
        void loadCaseImages(String caseId, boolean showProgress);

        /**
         * demographicJson is the answers to the fields from loadDemographicFields, as JSON text.
         */
        void submitDemographic(String caseId, String demographicJson, String description);
    }
}
