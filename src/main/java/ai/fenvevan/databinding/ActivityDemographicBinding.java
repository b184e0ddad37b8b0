/*
 * Holds the views of the demographic form layout, each looked up once by id in the constructor and
 * kept in a final field. Through PlainBinding the layout binds no variables, so these fields are
 * the whole API. The form's screen reads them directly.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_demographic (DemoGraphicActivity).
 */
public class ActivityDemographicBinding extends PlainBinding {

    /**
     * A LinearLayout row here, not an ImageView as in some other bindings.
     */
    public final LinearLayout backButton;
    public final ProgressBar formProgress;
    /**
     * Two separate spinners, one for the form fields and one for the case images, so each can be
     * shown on its own.
     */
    public final ProgressBar imageProgress;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    /**
     * The add views exist only for the second and third image slots; imageOne has none.
     */
    public final ImageView imageTwoAdd;
    public final ImageView imageThreeAdd;

    public ActivityDemographicBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when the inflated layout lacks that id, so a missing view
        // leaves its field null instead of failing here. This id is back_button, while the others
        // are camelCase.
        this.backButton = root.findViewById(R.id.back_button);
        this.formProgress = root.findViewById(R.id.formProgress);
        this.imageProgress = root.findViewById(R.id.imageProgress);
        this.imageOne = root.findViewById(R.id.imageOne);
        this.imageTwo = root.findViewById(R.id.imageTwo);
        this.imageThree = root.findViewById(R.id.imageThree);
        this.imageTwoAdd = root.findViewById(R.id.imageTwoAdd);
        this.imageThreeAdd = root.findViewById(R.id.imageThreeAdd);
    }
}
