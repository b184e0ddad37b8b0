/*
 * Binds a list of case details into RecyclerView rows, one per case, each showing the date and the
 * first predicted condition. A row click starts UserCaseDetailActivity with the case id, and the
 * button click passes the same id to the presenter's upgradeCase. The adapter keeps no state
 * beyond the list, presenter and context it is given.
 */
package ai.fenvevan.view.a;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ai.fenvevan.R;
import ai.fenvevan.b.UserCaseContract;
import ai.fenvevan.retrofit.model.UserCaseDetail;
import ai.fenvevan.view.activity.UserCaseDetailActivity;

/**
 * Rows of the free-case list on UserCaseActivity: the case's date and top condition, with a
 * button that asks the presenter to upgrade the case to a premium consultation. A row opens the
 * case (back from it returns to the free tab).
 */
public class UserCaseAdapter extends RecyclerView.Adapter<UserCaseAdapter.CaseViewHolder> {

    private final List<UserCaseDetail> cases;
    private final UserCaseContract.Presenter presenter;
    private final Context context;

    public UserCaseAdapter(List<UserCaseDetail> cases, UserCaseContract.Presenter presenter, Context context) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing. A
        // non-null list is kept by reference, not copied.
        this.cases = cases != null ? cases : new ArrayList<UserCaseDetail>();
        this.presenter = presenter;
        // Used only to start the detail activity from row clicks.
        this.context = context;
    }

    @NonNull
    @Override
    public CaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row layout's parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_case, parent, false);
        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CaseViewHolder holder, int position) {
        final UserCaseDetail detail = cases.get(position);
        // A null date or condition is set as empty text, so a recycled row never keeps the
        // previous case's text.
        holder.caseDate.setText(detail.getDate() != null ? detail.getDate() : "");
        holder.caseCondition.setText(detail.getPredictedCondition1() != null ? detail.getPredictedCondition1() : "");
        // Listeners are set on every bind because holders are recycled; each lambda captures this
        // position's detail, so a click acts on the case currently shown.
        holder.upgradeButton.setOnClickListener(v -> presenter.upgradeCase(detail.getCaseId()));
        // The "fromFreeBackButton" extra carries a value equal to its own key.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, UserCaseDetailActivity.class)
                .putExtra("caseId", detail.getCaseId()).putExtra("fromFreeBackButton", "fromFreeBackButton")));
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }

    /**
     * Looks up the three views once per holder, so binding does no view lookups.
     */
    public static class CaseViewHolder extends RecyclerView.ViewHolder {
        final TextView caseDate;
        final TextView caseCondition;
        final Button upgradeButton;

        CaseViewHolder(View itemView) {
            super(itemView);
            caseDate = itemView.findViewById(R.id.caseDate);
            caseCondition = itemView.findViewById(R.id.caseCondition);
            upgradeButton = itemView.findViewById(R.id.caseUpgradeButton);
        }
    }
}
