package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the screens whose fragment looks up and fills its views itself (student card,
 * attendance, presence registration): it binds nothing and accepts the view model (variable 64).
 */
public class FragmentViewsBinding extends ViewDataBinding {

    public FragmentViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return variableId == 64;
    }

    @Override
    protected void executeBindings() {
    }
}
