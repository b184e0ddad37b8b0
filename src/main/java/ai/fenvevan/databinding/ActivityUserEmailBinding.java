/*
 * Holds the four views of the contact-support form: a back row, subject and body inputs, and a
 * send button. Each is found once by id in the constructor, and through PlainBinding nothing is
 * bound.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_user_email (the contact-support form): no variables, only views.
 */
public class ActivityUserEmailBinding extends PlainBinding {

    public final LinearLayout backButton;
    public final EditText emailSubject;
    public final EditText emailBody;
    public final Button sendEmail;

    public ActivityUserEmailBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The ids mix styles: back_button, email_subject and email_body are snake_case, but
        // sendEmail is camelCase.
        this.backButton = root.findViewById(R.id.back_button);
        this.emailSubject = root.findViewById(R.id.email_subject);
        this.emailBody = root.findViewById(R.id.email_body);
        this.sendEmail = root.findViewById(R.id.sendEmail);
    }
}
