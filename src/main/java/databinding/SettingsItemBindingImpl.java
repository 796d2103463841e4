/*
 * Uses dirty bits 0x1 for the module, 0x2 for the view model and 0x4 for a full invalidation. Any
 * of these bits makes executeBindings ask the view model again for the title and icon resources
 * and rewrite both views. A resource id of 0 means none: the view is hidden, and a missing title
 * also has its text cleared.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a settings section's title and icon from the view model (the string and icon of its
 * SettingItems entry); a section without them shows none.
 */
public class SettingsItemBindingImpl extends SettingsItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 and is replaced by 4 in invalidateAll before the first rebind.
     */
    private long mDirtyFlags;

    static {
        // The row list is looked up only by id.
        sViewsWithIds.put(R.id.section_list, 3);
    }

    public SettingsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the icon, 2 the title, 3 the row list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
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
        // No fields are observed, so no field change causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((ConfigModule) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        // Any id other than 26 or 64 is rejected and changes nothing.
        return false;
    }

    @Override
    public void setItem(ConfigModule item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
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
        ConfigModule item = this.mItem;
        SettingsViewModel viewModel = this.mViewModel;
        // 7 is all three bits, so setting either variable, or invalidating, recomputes both
        // resources.
        if ((dirtyFlags & 7L) != 0L) {
            int titleRes = 0;
            int iconRes = 0;
            // Both the module and the view model are needed; with either one missing, both ids
            // stay 0, so the title and the icon are hidden.
            if (item != null && viewModel != null) {
                titleRes = viewModel.getTitleRes(item);
                iconRes = viewModel.getIconRes(item);
            }
            // Example: a module with a nonzero title id and an icon id of 0 shows its text and
            // hides the icon.
            if (titleRes != 0) {
                this.titleView.setText(titleRes);
            } else {
                this.titleView.setText(null);
            }
            ViewAdapters.setVisibility(this.titleView, titleRes != 0);
            // With an icon id of 0 the image is not cleared, only hidden, so a reused row keeps
            // its old drawable out of sight.
            if (iconRes != 0) {
                this.iconView.setImageResource(iconRes);
            }
            ViewAdapters.setVisibility(this.iconView, iconRes != 0);
        }
    }
}
