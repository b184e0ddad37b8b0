/*
 * Holds the views of the profile fragment layout: a round avatar, name and phone text, and nine
 * buttons, one per profile action from details to account deletion. Each view is looked up once by
 * id in the constructor and kept in a final field. Through PlainBinding nothing is bound, so the
 * fragment sets text and click listeners itself.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of layout fragment_profile (ProfileFragment).
 */
public class FragmentProfileBinding extends PlainBinding {

    /**
     * A CircleImageView from the hdodenhof circleimageview library, which crops the shown image to
     * a circle.
     */
    public final CircleImageView profileImage;
    public final TextView profileName;
    public final TextView profilePhone;
    /**
     * Nine buttons in all, from profileMyDetails down to profileDeleteAccount, each a separate
     * field the fragment wires up.
     */
    public final Button profileMyDetails;
    public final Button profileEditDetails;
    public final Button profileMyCases;
    public final Button profileContact;
    public final Button profileFaq;
    public final Button profilePrivacyPolicy;
    public final Button profileMyAccount;
    public final Button profileSubscription;
    public final Button profileDeleteAccount;

    public FragmentProfileBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Every lookup returns null when the layout lacks that id, and the field then stays null.
        this.profileImage = root.findViewById(R.id.profileImage);
        this.profileName = root.findViewById(R.id.profileName);
        this.profilePhone = root.findViewById(R.id.profilePhone);
        this.profileMyDetails = root.findViewById(R.id.profileMyDetails);
        this.profileEditDetails = root.findViewById(R.id.profileEditDetails);
        this.profileMyCases = root.findViewById(R.id.profileMyCases);
        this.profileContact = root.findViewById(R.id.profileContact);
        this.profileFaq = root.findViewById(R.id.profileFaq);
        this.profilePrivacyPolicy = root.findViewById(R.id.profilePrivacyPolicy);
        this.profileMyAccount = root.findViewById(R.id.profileMyAccount);
        this.profileSubscription = root.findViewById(R.id.profileSubscription);
        this.profileDeleteAccount = root.findViewById(R.id.profileDeleteAccount);
    }
}
