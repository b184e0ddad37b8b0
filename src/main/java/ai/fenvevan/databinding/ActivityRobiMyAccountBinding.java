/*
 * Holds the views of the Robi account layout, each looked up once by id in the constructor and
 * kept in a final field. Through PlainBinding no variables are bound, so the screen fills the text
 * views and reads the language radio buttons itself.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_robi_my_account (MyAccountRobiActivity).
 */
public class ActivityRobiMyAccountBinding extends PlainBinding {

    /**
     * An ImageView here, while the demographic and email bindings use a LinearLayout for their
     * back button.
     */
    public final ImageView backButton;
    /**
     * The group holding radioButtonEn and radioButtonBn; it makes the two choices mutually
     * exclusive.
     */
    public final RadioGroup radioGroupLanguage;
    public final RadioButton radioButtonEn;
    public final RadioButton radioButtonBn;
    /**
     * Three plain text views for subscription status, plan name and start date. Nothing in the
     * binding formats or fills them.
     */
    public final TextView subscriptionStatus;
    public final TextView planName;
    public final TextView startDate;

    public ActivityRobiMyAccountBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup returns null if the layout lacks that id, leaving the final field null.
        this.backButton = root.findViewById(R.id.backButton);
        this.radioGroupLanguage = root.findViewById(R.id.radioGroupLanguage);
        this.radioButtonEn = root.findViewById(R.id.radioButtonEn);
        this.radioButtonBn = root.findViewById(R.id.radioButtonBn);
        this.subscriptionStatus = root.findViewById(R.id.subscriptionStatus);
        this.planName = root.findViewById(R.id.planName);
        this.startDate = root.findViewById(R.id.startDate);
    }
}
