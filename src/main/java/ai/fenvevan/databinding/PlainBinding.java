package ai.fenvevan.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The part that every binding of this app shares: its layouts declare no variables and no
 * expressions, so there is nothing to bind, invalidate or observe.
 */
public abstract class PlainBinding extends ViewDataBinding {

    protected PlainBinding(DataBindingComponent component, View root) {
        // 0 is the number of observed local fields, so nothing is observed and onFieldChange has
        // nothing to handle.
        super(component, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells data binding that this layout does not know the variable id.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so there is no work for executing pending bindings.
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
