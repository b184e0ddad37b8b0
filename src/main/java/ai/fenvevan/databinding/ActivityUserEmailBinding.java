package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_user_email (the contact-support form): no variables, only views.
 */
public class ActivityUserEmailBinding extends ViewDataBinding {

    public final LinearLayout backButton;
    public final EditText emailSubject;
    public final EditText emailBody;
    public final Button sendEmail;

    public ActivityUserEmailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.backButton = root.findViewById(R.id.back_button);
        this.emailSubject = root.findViewById(R.id.email_subject);
        this.emailBody = root.findViewById(R.id.email_body);
        this.sendEmail = root.findViewById(R.id.sendEmail);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
