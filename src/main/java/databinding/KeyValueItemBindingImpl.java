/*
 * Writes a wizard choice's key into the button. setKeyValue sets bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings rewrites the text when either bit is set. No
 * LiveData is observed.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;

/**
 * Binds a choice row: the button shows the choice's text. The view model is only kept.
 */
public class KeyValueItemBindingImpl extends KeyValueItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no ids, mapBindings finds the row and the button by their binding tags, and the
     * constructor then clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public KeyValueItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private KeyValueItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is inside mask 3 in executeBindings, so the button text is written even
            // before a choice is set.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a field to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (27 == variableId) {
            setKeyValue((KeyValue) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setKeyValue(KeyValue keyValue) {
        this.mKeyValue = keyValue;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableSubscriptionWizardViewModel viewModel) {
        this.mViewModel = viewModel;
        // No bit is set and no rebind is requested, because executeBindings reads nothing from the
        // view model.
        notifyPropertyChanged(64);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        KeyValue keyValue = this.mKeyValue;
        if ((dirtyFlags & 3L) != 0L) {
            // A null choice clears the text rather than leaving the previous one on the button.
            this.button.setText(keyValue != null ? keyValue.getKey() : null);
        }
    }
}
