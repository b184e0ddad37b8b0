package ai.fenvevan.f;

import android.content.Context;


import ai.fenvevan.b.MedicineContract;
import ai.fenvevan.retrofit.ApiClient;
import ai.fenvevan.retrofit.api.DiagnosisApi;

/**
 * Presenter of the medicine list screen: loads the medicines of a category (and sub-category)
 * from the backend; with no category, every over-the-counter medicine.
 */
public class MedicinePresenter implements MedicineContract.Presenter {

    private final MedicineContract.View view;

    public MedicinePresenter(MedicineContract.View view) {
        this.view = view;
    }

    @Override
    public void fetchMedicinesByCategory(Context context, String category) {
        // An empty sub-category asks for the whole category.
        load(category, "");
    }

    @Override
    public void fetchMedicinesBySubCategory(Context context, String category, String subCategory) {
        load(category, subCategory);
    }

    /**
     * caseId is not used; the list depends only on category and sub-category. The Context
     * arguments above are unused as well.
     */
    @Override
    public void fetchOverTheCounterMedicines(String category, String subCategory, String caseId) {
        load(category, subCategory);
    }

    private void load(String category, String subCategory) {
        // Results and errors go straight to the view, and nothing marks the load as in progress.
        ApiClient.create(DiagnosisApi.class).medicines(category, subCategory).enqueue(
                ApiClient.callback(view::showMedicines, view::showMessage));
    }
}
