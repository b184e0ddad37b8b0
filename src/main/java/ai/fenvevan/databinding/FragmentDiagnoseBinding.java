/*
 * Holds the views of the diagnose fragment layout: a title, the chat list, a progress bar, the
 * input row and a start button. Each is found once by id, and through PlainBinding nothing is
 * bound.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout fragment_diagnose (DiagnoseFragment).
 */
public class FragmentDiagnoseBinding extends PlainBinding {

    public final TextView diagnoseTitle;
    /**
     * Only the view is looked up here; no layout manager or adapter is set on it.
     */
    public final RecyclerView chatRecyclerView;
    public final ProgressBar diagnoseProgress;
    /**
     * A LinearLayout container for the chat input, so its visibility can be switched as a whole.
     */
    public final LinearLayout chatInputLayout;
    public final Button startDiagnoseButton;

    public FragmentDiagnoseBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.diagnoseTitle = root.findViewById(R.id.diagnoseTitle);
        // findViewById returns null when the id is absent from the layout.
        this.chatRecyclerView = root.findViewById(R.id.chatRecyclerView);
        this.diagnoseProgress = root.findViewById(R.id.diagnoseProgress);
        this.chatInputLayout = root.findViewById(R.id.chatInputLayout);
        this.startDiagnoseButton = root.findViewById(R.id.startDiagnoseButton);
    }
}
