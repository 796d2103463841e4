/*
 * Keeps the notification settings list in step with the view model's settings LiveData. Setting
 * the view model or invalidating sets a dirty bit and requests a rebind. executeBindings then
 * fetches getSettings, registers that LiveData as local field 0 so its changes come back through
 * onFieldChange, and hands it to NotificationSettingsFragment.bindItems. A change of the LiveData
 * value sets bit 0x1, which runs the same path again.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingItem;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;

import java.util.List;

/**
 * Binds the view model's settings to the list through NotificationSettingsFragment.bindItems,
 * again whenever they change.
 */
public class NotificationSettingsFragmentBindingImpl extends NotificationSettingsFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the settings LiveData (local field 0), 0x2 the view model, 0x4 a full
    // rebind.
    private long mDirtyFlags;

    public NotificationSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NotificationSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count is 1 because only the settings LiveData is observed.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        // invalidateAll at the end of the constructor overwrites this, leaving the full-rebind bit
        // 0x4 alone.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.rvSettings.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Field 0 is the only observed field, so any other id does not belong to this binding.
        // Returning true tells the base class that a rebind is needed.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NotificationSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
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
        NotificationSettingsViewModel viewModel = this.mViewModel;
        // 7 is 0x1 | 0x2 | 0x4, so a LiveData change, a new view model or a full rebind each
        // re-runs the block. A null view model passes null, which drops the registration of field
        // 0 and gives bindItems a null source.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<List<NotificationSettingItem>> settings = viewModel != null ? viewModel.getSettings() : null;
            updateLiveDataRegistration(0, settings);
            NotificationSettingsFragment.bindItems(this.rvSettings, settings);
        }
    }
}
