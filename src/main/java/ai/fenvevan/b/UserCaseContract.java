package ai.fenvevan.b;

import ai.fenvevan.retrofit.model.PremiumCaseDoctor;
import ai.fenvevan.retrofit.model.UserCaseDetail;

import java.util.List;

/**
 * Contract of the case history screen (UserCaseActivity): free cases and premium (doctor) cases.
 */
public interface UserCaseContract {

    interface View {
        /**
         * The free cases that loadCases loaded.
         */
        void showCases(List<UserCaseDetail> cases);

        void showPremiumCases(List<PremiumCaseDoctor> premiumCases);

        /**
         * The user has no case to list.
         */
        void showNoCases();

        void showToast(String message);

        /**
         * upgradeCase ends here when no doctor service is available.
         */
        void openServiceNotification();

        /**
         * caseId is the free case being upgraded. The demographic form is filled in for it.
         */
        void openDemoGraphic(String caseId);
    }

    interface Presenter {
        /** Loads the user's cases of the given type ("freeCase"). */
        void loadCases(String type);

        /** Loads the user's premium cases. */
        void loadPremiumCases();

        /**
         * A row asks to upgrade a free case to a premium consultation: the presenter decides
         * between the service notification (no service) and the demographic form (caseId).
         */
        void upgradeCase(String caseId);
    }
}
