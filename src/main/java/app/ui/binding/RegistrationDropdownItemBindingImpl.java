/*
 * Fills one picker row from three plain variables: the enrollment, the registration view model and
 * the selected flag. Each setter stores its value, sets its own dirty bit, notifies observers of
 * the binding and requests a rebind. Nothing is observed, so onFieldChange never reports a change.
 * executeBindings ignores which bits are set and redraws the whole row from the current values on
 * every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds an enrollment row of the picker: its title and the check mark on the selected row; a tap
 * selects it (selectProgress), which closes the picker.
 */
public class RegistrationDropdownItemBindingImpl extends RegistrationDropdownItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x7L;

    /**
     * invalidateAll writes only this bit, so the first bind has no variable bits set;
     * executeBindings does not check the bits, so it still binds everything.
     */
    private static final long FULL = 0x8L;

    static {
        // These are slots 1 and 2 of the mapBindings array; slot 0 is the row's root.
        sViewsWithIds.put(R.id.dropdown_item_title, 1);
        sViewsWithIds.put(R.id.dropdown_item_check, 2);
    }

    private long mDirtyFlags;

    public RegistrationDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RegistrationDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: this binding registers no LiveData or observable.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (ImageView) bindings[2]);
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
        // 26 is the enrollment, 64 the view model and 48 the selected flag; an unknown id returns
        // false so the caller knows it was not taken.
        if (26 == variableId) {
            setItem((EnrollmentProgress) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel((RegistrationViewModel) variable);
            return true;
        } else if (48 == variableId) {
            setSelected((Boolean) variable);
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
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock lets a setter that runs during the bind mark the row dirty
            // again.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EnrollmentProgress item = this.mItem;
        RegistrationViewModel viewModel = this.mViewModel;
        Boolean selected = this.mSelected;
        // Shown only for TRUE; a null or false flag hides the mark.
        ViewAdapters.setVisibility(this.checkIcon, Boolean.TRUE.equals(selected));
        this.titleText.setText(item != null ? item.getTitle() : null);
        if (item != null && viewModel != null) {
            // The lambda captures this pass's item and view model, so a tap selects the enrollment
            // bound at that time; a later bind with both present replaces the listener.
            getRoot().setOnClickListener(v -> viewModel.selectProgress(item));
        }
    }
}
