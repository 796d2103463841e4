/*
 * Ties the footer's progress bar to the view model's isLastPage flag. setViewModel stores the
 * model, sets dirty bit 0x1 and asks for a rebind; executeBindings then recomputes the bar's
 * visibility. isLastPage is read as a plain field and is not observed, so a change to it reaches
 * the bar only on a rebind, for example after setting the view model again or calling
 * invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the footer: its progress bar shows until the view model has loaded the last page.
 */
public class ItemFooterBindingImpl extends ItemFooterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the viewModel, 0x2L a full rebind.
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.pb_footer, 1);
    }

    public ItemFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root, 1 the progress bar found by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        // -1 marks every bit dirty until invalidateAll replaces it with the full-rebind bit 0x2.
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
        // No observed fields are registered, so no change notification leads to a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the viewModel variable; any other id returns false, telling the caller this layout
        // has no such variable.
        if (64 == variableId) {
            setViewModel((NotificationCenterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NotificationCenterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 64 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a setViewModel call that arrives
            // during binding sets new bits and schedules another pass.
            this.mDirtyFlags = 0L;
        }
        NotificationCenterViewModel viewModel = this.mViewModel;
        // The dirty bits are not checked, so every pass recomputes the visibility. Example: a
        // model with isLastPage false shows the bar, isLastPage true hides it, and a null model
        // hides it.
        ViewAdapters.setVisibility(this.pbFooter, viewModel != null && !viewModel.isLastPage);
    }
}
