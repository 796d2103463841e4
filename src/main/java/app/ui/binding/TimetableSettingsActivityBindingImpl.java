/*
 * Maps the single root view, clears its binding tag and requests a first rebind. That rebind only
 * clears the dirty flags, so hasPendingBindings turns false afterwards. Only variable 64 is
 * accepted, and setting it stores the view model and notifies the binding's observers without
 * scheduling any view update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

/**
 * The timetable settings activity binds nothing to its views: its fragments show the settings.
 * The view model is only kept.
 */
public class TimetableSettingsActivityBindingImpl extends TimetableSettingsActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Nonzero while a rebind is pending; 0x2 is the full-rebind bit.
     */
    private long mDirtyFlags;

    public TimetableSettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TimetableSettingsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // All bits stay set only until invalidateAll, at the end of the constructor, replaces them
        // with the full-rebind bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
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
        // No observable fields are registered (local field count 0), so no change is ever handled
        // here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        // No dirty bit is set, since no view depends on the view model.
        notifyPropertyChanged(64);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
