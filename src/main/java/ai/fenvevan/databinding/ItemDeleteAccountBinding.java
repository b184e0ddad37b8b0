package ai.fenvevan.databinding;

import ai.fenvevan.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_delete_account (ProfileFragment delete-account dialog).
 */
public class ItemDeleteAccountBinding extends ViewDataBinding {

    public final TextView deleteAccountTitle;
    public final TextView deleteAccountMessage;
    public final Button deleteAccountCancel;
    public final Button deleteAccountConfirm;

    public ItemDeleteAccountBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.deleteAccountTitle = root.findViewById(R.id.deleteAccountTitle);
        this.deleteAccountMessage = root.findViewById(R.id.deleteAccountMessage);
        this.deleteAccountCancel = root.findViewById(R.id.deleteAccountCancel);
        this.deleteAccountConfirm = root.findViewById(R.id.deleteAccountConfirm);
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
