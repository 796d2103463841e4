/*
 * Keeps the start button's click listener in line with the current view model. setViewModel and
 * invalidateAll set bits in the dirty mask and ask for a rebind. executeBindings clears the mask
 * under the lock and replaces the listener when either bit is set. Nothing is observed, so only
 * those two calls lead to a pass.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.start.BuddyStartViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binds the start button to BuddyStartViewModel.navigateToProfile.
 */
public class BuddyStartBindingImpl extends BuddyStartBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the viewModel, 0x2L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.btn_buddy_start, 1);
    }

    public BuddyStartBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BuddyStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the binding watches no LiveData or flows, and onFieldChange always
        // declines.
        super(bindingComponent, root, 0, (Button) bindings[1]);
        // All bits are set first and then narrowed to 0x2 by invalidateAll, so the first pass
        // installs the listener.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((BuddyStartViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BuddyStartViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BuddyStartViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x3L) != 0L) {
            // The lambda keeps the view model current at this pass, not at click time. A null view
            // model installs a null listener, which removes any earlier one.
            this.btnBuddyStart.setOnClickListener(viewModel != null ? v -> viewModel.navigateToProfile() : null);
        }
    }
}
