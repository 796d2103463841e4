/*
 * Binds one option of a subscription to a switch: the option's name is its text and the option's
 * stored enabled state is its check. The option owns dirty bit 1 and a full rebind owns bit 4. The
 * view model has no bit, since it is read only on a tap. A tap hands the option to the view model
 * and then puts the switch back to the stored state, so the check always shows the option's stored
 * state rather than the tap.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

import callback.OnClickListener;

/**
 * Binds an option row: the switch shows the option's name and whether it is on; a tap on it asks
 * the view model to switch the option, and the row follows once the view model has the new state.
 */
public class TimetableSubscriptionDetailItemBindingImpl extends TimetableSubscriptionDetailItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Click wrapper made once in the constructor and attached on a full rebind; onClick ignores
     * its source id.
     */
    private final View.OnClickListener mCallbackSwitch;

    private long mDirtyFlags;

    public TimetableSubscriptionDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the switch, which is the row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is both the switch and the root, so there is no separate row view to clear.
        super(bindingComponent, root, 0, (SwitchCompat) bindings[0]);
        this.mDirtyFlags = -1L;
        this.enabledSwitch.setTag(null);
        setRootTag(root);
        this.mCallbackSwitch = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 4, which both masks in executeBindings include, so the first pass
            // binds everything.
            this.mDirtyFlags = 4L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((Subscription) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Subscription item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableSettingsViewModel viewModel) {
        // Read only on a tap.
        this.mViewModel = viewModel;
        notifyPropertyChanged(64);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        Subscription item = this.mItem;
        TimetableSettingsViewModel viewModel = this.mViewModel;
        // With no view model nothing is toggled, but the switch is still reset below.
        if (viewModel != null) {
            viewModel.toggleSubscriptionEnabled(item);
        }
        // The switch shows the stored state until the view model reports the new one.
        this.enabledSwitch.setChecked(item != null && item.getEnabled());
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Subscription item = this.mItem;
        // Mask 5 is the option or a full rebind; a null option gives no text and an unchecked
        // switch.
        if ((dirtyFlags & 5L) != 0L) {
            this.enabledSwitch.setText(item != null ? item.getName() : null);
            this.enabledSwitch.setChecked(item != null && item.getEnabled());
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Setting the check above does not fire this listener, which reacts to clicks only.
            this.enabledSwitch.setOnClickListener(this.mCallbackSwitch);
        }
    }
}
