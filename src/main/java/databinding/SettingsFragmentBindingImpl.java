/*
 * Keeps the usual dirty-flag bookkeeping, with 0x1 for the view model and 0x2 for a full
 * invalidation. Its rebind only clears the flags, since no view takes a value from a variable.
 * Setting the view model therefore just stores it, notifies listeners of variable 64 and schedules
 * that empty rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * The settings screen binds nothing to its own views: SettingsFragment gives the list its
 * adapter. The view model is only kept.
 */
public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 and is replaced by 2 in invalidateAll.
     */
    private long mDirtyFlags;

    static {
        // The list is looked up only by id.
        sViewsWithIds.put(R.id.settings_list, 1);
    }

    public SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root scroll view, 1 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NestedScrollView) bindings[0], (RecyclerView) bindings[1]);
        this.mDirtyFlags = -1L;
        // Only the root carries a binding tag to clear; the list was found by its id.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        // Any id other than 64 returns false and leaves the binding unchanged.
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a rebind does; afterwards hasPendingBindings returns false
        // until something is set again.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
