package ai.fenvevan.f;

import android.content.Context;

import ai.fenvevan.b.MedicineContract;

/**
 * Presenter of the medicine list screen. Skeleton for now: the backend calls are added later.
 */
public class MedicinePresenter implements MedicineContract.Presenter {

    private final MedicineContract.View2 view;

    public MedicinePresenter(MedicineContract.View2 view) {
        this.view = view;
    }

    @Override
    public void fetchMedicinesByCategory(Context context, String category) {
    }

    @Override
    public void fetchMedicinesBySubCategory(Context context, String category, String subCategory) {
    }

    @Override
    public void fetchOverTheCounterMedicines(String category, String subCategory, String caseId) {
    }
}
