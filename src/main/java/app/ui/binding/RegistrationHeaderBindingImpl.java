/*
 * Fills the list header from the selected enrollment and wires its tap to the view model. The two
 * setters only store their value, set a dirty bit, notify observers and request a rebind.
 * executeBindings then redraws from the current values without checking which bit is set. No field
 * is observed, so a change inside the enrollment shows only after a setter or invalidateAll
 * triggers another bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binds the selected enrollment: its title and the completed steps out of all steps; a tap asks for
 * the enrollment picker at this enrollment (selectIndexOf).
 */
public class RegistrationHeaderBindingImpl extends RegistrationHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    /**
     * invalidateAll sets only this bit; because executeBindings ignores the bits, a full rebind
     * and a variable change bind the same way.
     */
    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.registration_header_title, 1);
        sViewsWithIds.put(R.id.registration_header_progress, 2);
    }

    private long mDirtyFlags;

    public RegistrationHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RegistrationHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is registered for change notification.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2]);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((EnrollmentProgress) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((RegistrationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(EnrollmentProgress item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(RegistrationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Cleared under the lock so a setter that runs during the bind marks the header dirty
            // again.
            this.mDirtyFlags = 0L;
        }
        EnrollmentProgress item = this.mItem;
        RegistrationViewModel viewModel = this.mViewModel;
        // Without an enrollment the header is left as it was: the title, the count and the click
        // listener keep their earlier values.
        if (item == null) {
            return;
        }
        this.titleText.setText(item.getTitle());
        // The format string gets the completed count and the total number of steps; for example,
        // an enrollment with 5 steps, 3 of them done, passes 3 and 5.
        this.progressText.setText(getRoot().getResources().getString(R.string.registration_progress_completed,
                item.getAmountItemsCompleted(), item.getEnrollmentProgressItems().size()));
        if (viewModel != null) {
            // Set only when a view model is present; the lambda holds this pass's enrollment, so a
            // later bind with a new enrollment replaces it.
            getRoot().setOnClickListener(v -> viewModel.selectIndexOf(item));
        }
    }
}
