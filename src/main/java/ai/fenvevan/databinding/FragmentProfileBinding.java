package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of layout fragment_profile (ProfileFragment).
 */
public class FragmentProfileBinding extends ViewDataBinding {

    public final CircleImageView profileImage;
    public final TextView profileName;
    public final TextView profilePhone;
    public final Button profileMyDetails;
    public final Button profileMyCases;
    public final Button profileLanguage;
    public final Button profileFaq;
    public final Button profilePaymentGuideline;
    public final Button profilePaymentTerms;
    public final Button profilePrivacyPolicy;
    public final Button profileTerms;
    public final Button profileDeleteAccount;
    public final Button profileLogout;
    public final TextView profileVersion;

    public FragmentProfileBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.profileImage = root.findViewById(R.id.profileImage);
        this.profileName = root.findViewById(R.id.profileName);
        this.profilePhone = root.findViewById(R.id.profilePhone);
        this.profileMyDetails = root.findViewById(R.id.profileMyDetails);
        this.profileMyCases = root.findViewById(R.id.profileMyCases);
        this.profileLanguage = root.findViewById(R.id.profileLanguage);
        this.profileFaq = root.findViewById(R.id.profileFaq);
        this.profilePaymentGuideline = root.findViewById(R.id.profilePaymentGuideline);
        this.profilePaymentTerms = root.findViewById(R.id.profilePaymentTerms);
        this.profilePrivacyPolicy = root.findViewById(R.id.profilePrivacyPolicy);
        this.profileTerms = root.findViewById(R.id.profileTerms);
        this.profileDeleteAccount = root.findViewById(R.id.profileDeleteAccount);
        this.profileLogout = root.findViewById(R.id.profileLogout);
        this.profileVersion = root.findViewById(R.id.profileVersion);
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
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
