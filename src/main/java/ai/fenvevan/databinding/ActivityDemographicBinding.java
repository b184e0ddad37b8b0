package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_demographic (DemoGraphicActivity).
 */
public class ActivityDemographicBinding extends ViewDataBinding {

    public final LinearLayout backButton;
    public final ProgressBar formProgress;
    public final ProgressBar imageProgress;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageTwoAdd;
    public final ImageView imageThreeAdd;

    public ActivityDemographicBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.backButton = root.findViewById(R.id.back_button);
        this.formProgress = root.findViewById(R.id.formProgress);
        this.imageProgress = root.findViewById(R.id.imageProgress);
        this.imageOne = root.findViewById(R.id.imageOne);
        this.imageTwo = root.findViewById(R.id.imageTwo);
        this.imageThree = root.findViewById(R.id.imageThree);
        this.imageTwoAdd = root.findViewById(R.id.imageTwoAdd);
        this.imageThreeAdd = root.findViewById(R.id.imageThreeAdd);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
