/*
 * Shows one enrollment step: its title and a status icon that the dashboard view model chooses.
 * The two setters mark bits 0x1 and 0x2 and request a rebind. executeBindings redraws both views
 * on every pass whichever bit is set, so the flags matter only to hasPendingBindings. No LiveData
 * or observable field is watched.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binds an enrollment step: its title and the icon of its status (getItemStatusIcon).
 */
public class EnrollmentProgressItemBindingImpl extends EnrollmentProgressItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    /**
     * Bit 0x1 marks the view model and 0x2 the step; FULL is set alone by invalidateAll.
     */
    private static final long FULL = 0x4L;

    static {
        // Both bound views are found by id, in slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.enrollment_item_status_icon, 1);
        sViewsWithIds.put(R.id.enrollment_item_title, 2);
    }

    private long mDirtyFlags;

    public EnrollmentProgressItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EnrollmentProgressItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (TextView) bindings[2]);
        // This value is replaced at once by invalidateAll, which leaves only FULL.
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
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
        // Nothing is observed, so field changes never dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Both variables have ids. Any other id is rejected with false.
        if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        } else if (26 == variableId) {
            setEnrollmentProgressItem((EnrollmentProgressItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setEnrollmentProgressItem(EnrollmentProgressItem enrollmentProgressItem) {
        this.mEnrollmentProgressItem = enrollmentProgressItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter racing the bind still
            // leaves its bit set for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel viewModel = this.mViewModel;
        EnrollmentProgressItem enrollmentProgressItem = this.mEnrollmentProgressItem;
        // A null step clears the title.
        this.titleText.setText(enrollmentProgressItem != null ? enrollmentProgressItem.getTitle() : null);
        // The icon needs all three: the view model to choose it, the step, and a non-null status.
        // Otherwise the drawable is removed, so the view does not keep the icon of an earlier
        // step.
        if (viewModel != null && enrollmentProgressItem != null && enrollmentProgressItem.getStatus() != null) {
            this.statusIcon.setImageResource(viewModel.getItemStatusIcon(enrollmentProgressItem));
        } else {
            this.statusIcon.setImageDrawable(null);
        }
    }
}
