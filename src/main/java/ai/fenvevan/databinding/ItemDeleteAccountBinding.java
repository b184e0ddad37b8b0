/*
 * Holds the views of the delete-account dialog layout: a title, a message, and cancel and confirm
 * buttons. Each is found once by id in the constructor, and through PlainBinding nothing is bound.
 */
package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout item_delete_account (ProfileFragment delete-account dialog).
 */
public class ItemDeleteAccountBinding extends PlainBinding {

    public final TextView deleteAccountTitle;
    public final TextView deleteAccountMessage;
    /**
     * Two separate buttons; the binding attaches no listeners, so the dialog's owner decides what
     * each does.
     */
    public final Button deleteAccountCancel;
    public final Button deleteAccountConfirm;

    /**
     * root is the dialog's inflated view; a missing id leaves its field null.
     */
    public ItemDeleteAccountBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.deleteAccountTitle = root.findViewById(R.id.deleteAccountTitle);
        this.deleteAccountMessage = root.findViewById(R.id.deleteAccountMessage);
        this.deleteAccountCancel = root.findViewById(R.id.deleteAccountCancel);
        this.deleteAccountConfirm = root.findViewById(R.id.deleteAccountConfirm);
    }
}
