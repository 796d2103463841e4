/*
 * Binds one notification-setting row: the switch shows the setting's name as its text and the
 * setting's enabled flag as its checked state. The setting is observed in slot 0, so its own
 * change notifications mark the row dirty. Field 0 refreshes everything and field 10 refreshes
 * only the checked state. Two paths change the setting: a tap on the row root goes through onClick
 * to the view model's toggleItem. Flipping the switch fires the inverse listener, which writes
 * isChecked back through setEnabled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingItem;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.OnClickListener;

public class NotificationSettingsBinding extends SettingsBindingBase implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallback64;

    private long mDirtyFlags;

    /**
     * Attached to the switch on a full rebind; it is assigned once, in the constructor.
     */
    private InverseBindingListener mboundView1androidCheckedAttrChanged;

    private final RelativeLayout mboundView0;

    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Two bound views: the root layout at index 0 and the switch at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Field 0 sets bit 1, which refreshes name and checked state (masks 9 and 13); field 10 sets
     * bit 4, which only falls in mask 13, so it refreshes just the checked state.
     */
    private boolean onSettingsChanged(NotificationSettingItem settings, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            case 10:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is part of the 13, 9 and 8 masks, so a full rebind refreshes everything and
            // attaches the listeners.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSettingsChanged((NotificationSettingItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setSettings((NotificationSettingItem) variable);
            return true;
        } else if (64 != variableId) {
            return false;
        } else {
            setViewModel((NotificationSettingsViewModel) variable);
            return true;
        }
    }

    public void setSettings(NotificationSettingItem settings) {
        // Registering first moves slot 0's observer from the old setting to the new one, so later
        // notifications from the new setting reach onSettingsChanged.
        updateRegistration(0, settings);
        this.settings = settings;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setViewModel(NotificationSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // No view reads the view model; it is used only in onClick.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Without a view model the tap is ignored; a null setting is passed on as it is.
        NotificationSettingItem settings = this.settings;
        NotificationSettingsViewModel viewModel = this.viewModel;
        boolean javaLangObjectNoViewModel = (viewModel != null);
        if (javaLangObjectNoViewModel) {
            viewModel.toggleItem(settings);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String stringItemName = null;
        boolean contentIconVISIBLEJavaLangBooleanFalse = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean contentIconVISIBLE;
        NotificationSettingItem settings = this.settings;
        if ((dirtyFlags & 13L) != 0L) {
            if ((dirtyFlags & 9L) != 0L) {
                if (settings != null) {
                    stringItemName = settings.getName();
                }
            }
        }
        // A null setting or a null enabled value unboxes to false, which leaves the switch
        // unchecked.
        if ((dirtyFlags & 13L) != 0L) {
            contentIconVISIBLE = null;
            if (settings != null) {
                contentIconVISIBLE = settings.getEnabled();
            }
            contentIconVISIBLEJavaLangBooleanFalse = safeUnbox(contentIconVISIBLE);
        }
        if ((dirtyFlags & 8L) != 0L) {
            this.mboundView0.setOnClickListener(this.mCallback64);
            // No checked-change listener is set; only the inverse listener, so user toggles are
            // written back into the setting.
            CompoundButtonBindingAdapter.setListeners(this.toggle, null, this.mboundView1androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 13L) != 0L) {
            // CompoundButtonBindingAdapter only changes the switch when its state differs, so a
            // write-back from the inverse listener does not start a loop.
            CompoundButtonBindingAdapter.setChecked(this.toggle, contentIconVISIBLEJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 9L) != 0L) {
            // The switch serves as the label too: the setting's name becomes its text.
            TextViewBindingAdapter.setText(this.toggle, stringItemName);
        }
    }

    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observer slot that setSettings registers.
        super(bindingComponent, root, 1, (SwitchCompat) bindings[1]);
        this.mDirtyFlags = -1L;
        // Writes the switch state back to the bound setting
        this.mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies the switch's new state into the bound setting; if no setting is bound the
                // change is dropped.
                boolean toggleChecked = NotificationSettingsBinding.this.toggle.isChecked();
                NotificationSettingItem settings = NotificationSettingsBinding.this.settings;
                boolean javaLangObjectNoOverlaySettingItem = (settings != null);
                if (javaLangObjectNoOverlaySettingItem) {
                    settings.setEnabled(toggleChecked);
                }
            }
        };
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // Source ID 1; onClick does not check it, since the row root is the only clickable view.
        this.mCallback64 = new OnClickListener(this, 1);
        invalidateAll();
    }
}
