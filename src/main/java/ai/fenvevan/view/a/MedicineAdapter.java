/*
 * Binds a list of Medicine objects to RecyclerView rows. The view holder looks up the two text
 * views once per inflated row, and each bind only copies the name and description into them. The
 * list is held by reference, so changes the caller makes show up once it notifies the adapter.
 */
package ai.fenvevan.view.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ai.fenvevan.R;
import ai.fenvevan.b.MedicineContract;
import ai.fenvevan.retrofit.model.Medicine;

/**
 * Rows of the medicine list on MedicineActivity: the name and description of each medicine.
 */
public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MedicineViewHolder> {

    private final List<Medicine> medicines;
    private final MedicineContract.Presenter presenter;
    private final Context context;

    public MedicineAdapter(List<Medicine> medicines, MedicineContract.Presenter presenter, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 and binding never
        // dereferences null.
        this.medicines = medicines != null ? medicines : new ArrayList<Medicine>();
        this.presenter = presenter;
        this.context = context;
    }

    @NonNull
    @Override
    public MedicineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medicine, parent, false);
        return new MedicineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MedicineViewHolder holder, int position) {
        Medicine medicine = medicines.get(position);
        holder.medicineName.setText(medicine.getName());
        holder.medicineDescription.setText(medicine.getDescription());
    }

    @Override
    public int getItemCount() {
        return medicines.size();
    }

    public static class MedicineViewHolder extends RecyclerView.ViewHolder {
        final TextView medicineName;
        final TextView medicineDescription;

        /**
         * Looking the views up here, once per holder, saves a findViewById on every bind of a
         * recycled row.
         */
        MedicineViewHolder(View itemView) {
            super(itemView);
            medicineName = itemView.findViewById(R.id.medicineName);
            medicineDescription = itemView.findViewById(R.id.medicineDescription);
        }
    }
}
