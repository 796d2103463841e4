/*
 * Keeps two dirty bits, 0x1 for the option and 0x2 for a full invalidation, and rebinds only what
 * they select: the label on either bit, the click listener only on a full one. The view model gets
 * no bit and triggers no rebind, because it is read only when the check box is tapped. A tap then
 * passes the current option to the view model's toggle.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;

import callback.OnClickListener;

/**
 * Binds an option row: the check box shows the option's name; ticking or unticking it adds the
 * option to or removes it from the view model's selection.
 */
public class SearchTimetableOptionItemBindingImpl extends SearchTimetableOptionItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No view needs an id lookup, because the check box is found as the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created once in the constructor and attached at the first full rebind; its id 1 reaches
     * onClick as sourceId, which is not read because there is only one callback.
     */
    private final View.OnClickListener mCallbackOption;

    private long mDirtyFlags;

    public SearchTimetableOptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the check box, which is the row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SearchTimetableOptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[0]);
        this.mDirtyFlags = -1L;
        // Clears the binding tag from the check box once mapping has found it.
        this.optionCheckBox.setTag(null);
        setRootTag(root);
        // The callback must exist before invalidateAll, because the rebind that call schedules
        // installs it.
        this.mCallbackOption = new OnClickListener(this, 1);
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
        // No local fields are observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (40 == variableId) {
            setOption((TimetableOption) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
            return true;
        }
        // Any id other than 40 or 64 is rejected with false and changes nothing.
        return false;
    }

    @Override
    public void setOption(TimetableOption option) {
        this.mOption = option;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableSubscriptionWizardViewModel viewModel) {
        // Read only on a tap.
        this.mViewModel = viewModel;
        notifyPropertyChanged(64);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TimetableOption option = this.mOption;
        TimetableSubscriptionWizardViewModel viewModel = this.mViewModel;
        // A tap before both the option and the view model are set does nothing. The check box's
        // checked state is not read here; toggleOption receives only the option.
        if (option != null && viewModel != null) {
            viewModel.toggleOption(option);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableOption option = this.mOption;
        // 3 covers the option bit and the full bit, so a new option or an invalidation rewrites
        // the label; a null option clears it.
        if ((dirtyFlags & 3L) != 0L) {
            this.optionCheckBox.setText(option != null ? option.getName() : null);
        }
        // Only a full invalidation attaches the listener; setting a new option leaves the one from
        // the first rebind in place.
        if ((dirtyFlags & 2L) != 0L) {
            this.optionCheckBox.setOnClickListener(this.mCallbackOption);
        }
    }
}
