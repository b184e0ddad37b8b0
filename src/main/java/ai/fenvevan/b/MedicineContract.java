/*
 * Declares a medicine list screen whose presenter fetches medicines by category, by category and
 * sub-category, or as over-the-counter items for a case. The screen answers with either the list
 * or a message.
 */
package ai.fenvevan.b;

import android.content.Context;

import java.util.List;

import ai.fenvevan.retrofit.model.Medicine;

/**
 * Contract between the medicine list screen (MedicineActivity) and its presenter.
 */
public interface MedicineContract {

    interface View {
        void showMedicines(List<Medicine> list);

        void showMessage(String message);
    }

    interface Presenter {
        void fetchMedicinesByCategory(Context context, String category);

        void fetchMedicinesBySubCategory(Context context, String category, String subCategory);

        /**
         * Unlike the other two fetches, this one takes no Context but does take a caseId.
         */
        void fetchOverTheCounterMedicines(String category, String subCategory, String caseId);
    }
}
