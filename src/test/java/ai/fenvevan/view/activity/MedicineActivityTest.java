/*
 * Tests the medicine screen. Category buttons fill a RecyclerView from the backend, a subcategory
 * narrows the list, and the prescriptions contact button opens the treatment screen for the
 * signed-in user's case. `firstMedicine` waits for the expected number of rows and then binds the
 * first row by hand to read its name.
 */
package ai.fenvevan.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.fenvevan.Backend;
import ai.fenvevan.R;
import ai.fenvevan.SignedIn;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MedicineActivityTest {

    private static String firstMedicine(MedicineActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.medicine_list_view);
        // Waits until the adapter is set and reports exactly the expected count, so the row is not
        // read before the backend's list arrives.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Creates and binds the view holder for position 0 directly, with view type 0, instead of
        // relying on the list having laid out its children.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.medicineName)).getText().toString();
    }

    @Test
    public void aCategoryListsItsMedicinesFromTheBackend() {
        Backend.start();
        MedicineActivity activity = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        activity.findViewById(R.id.Eczema).performClick();
        // Eczema must list two medicines, with the hydrocortisone cream first.
        assertEquals("Hydrocortisone 1% cream", firstMedicine(activity, 2));
    }

    @Test
    public void aSubCategoryListsOnlyItsOwnMedicines() {
        Backend.start();
        MedicineActivity activity = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        // The first click opens the acne and rosacea group, and the second picks Rosacea within
        // it, which lists exactly one medicine.
        activity.findViewById(R.id.acne_rosacea).performClick();
        activity.findViewById(R.id.Rosacea).performClick();
        assertEquals("Metronidazole 0.75% gel", firstMedicine(activity, 1));
    }

    @Test
    public void prescriptionsOpenTheOnlineTreatmentOfTheCase() {
        // The treatment text checked below names Eczema, the first of the names passed here.
        new SignedIn().add("Eczema", "Psoriasis", "Acne");
        MedicineActivity activity = Robolectric.buildActivity(MedicineActivity.class).setup().get();
        activity.findViewById(R.id.prescriptions).performClick();
        activity.findViewById(R.id.contactDoctor).performClick();
        Intent treatment = shadowOf(activity).getNextStartedActivity();
        assertEquals(TreatmentActivity.class.getName(), treatment.getComponent().getClassName());

        TreatmentActivity screen = Robolectric.buildActivity(TreatmentActivity.class, treatment).setup().get();
        TextView text = screen.findViewById(R.id.treatment_text);
        // The treatment text loads asynchronously, so the test waits until it begins with the
        // sentence for the Eczema case.
        Backend.waitFor(() -> text.getText().toString().startsWith("A doctor can review your case (Eczema)"));
    }
}
