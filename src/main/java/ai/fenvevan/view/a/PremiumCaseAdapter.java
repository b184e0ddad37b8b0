/*
 * Binds premium cases to single-text RecyclerView rows, and a tap on a row opens
 * DoctorsReportActivity for its case. Each bind picks a responded or a pending string and fills it
 * with the formatted date and the doctor's name. It also sets a fresh click listener, because
 * holders are reused across positions.
 */
package ai.fenvevan.view.a;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ai.fenvevan.R;
import ai.fenvevan.h.PermissionHelper;
import ai.fenvevan.retrofit.model.PremiumCaseDoctor;
import ai.fenvevan.view.activity.DoctorsReportActivity;

/**
 * Rows of the premium-case list on UserCaseActivity: the case's date, its doctor and whether the
 * report is in; a row opens the doctor's report.
 */
public class PremiumCaseAdapter extends RecyclerView.Adapter<PremiumCaseAdapter.PremiumViewHolder> {

    private final List<PremiumCaseDoctor> premiumCases;
    private final Context context;

    public PremiumCaseAdapter(List<PremiumCaseDoctor> premiumCases, Context context) {
        // A null list becomes an empty one, so the list shows no rows instead of failing.
        this.premiumCases = premiumCases != null ? premiumCases : new ArrayList<PremiumCaseDoctor>();
        this.context = context;
    }

    @NonNull
    @Override
    public PremiumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_case, parent, false);
        return new PremiumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PremiumViewHolder holder, int position) {
        PremiumCaseDoctor premiumCase = premiumCases.get(position);
        // Only an explicit false counts as responded; true or a missing pending value both pick
        // the pending text. For example, pending null gives premium_case_pending with the date and
        // doctor filled in.
        holder.premiumCaseText.setText(context.getString(Boolean.FALSE.equals(premiumCase.getPending())
                        ? R.string.premium_case_responded : R.string.premium_case_pending,
                PermissionHelper.formatDate(premiumCase.getDate()), premiumCase.getDoctorName()));
        // The listener captures this bind's case, so a recycled holder always opens the case it
        // now shows; the id goes under the extra key caseId.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, DoctorsReportActivity.class).putExtra("caseId", premiumCase.getCaseId())));
    }

    @Override
    public int getItemCount() {
        return premiumCases.size();
    }

    public static class PremiumViewHolder extends RecyclerView.ViewHolder {
        final TextView premiumCaseText;

        PremiumViewHolder(View itemView) {
            super(itemView);
            premiumCaseText = itemView.findViewById(R.id.premiumCaseText);
        }
    }
}
