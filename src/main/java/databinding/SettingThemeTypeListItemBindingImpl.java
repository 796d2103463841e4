/*
 * Uses dirty bits 0x1 for the item, 0x4 for the selected flag and 0x8 for a full invalidation; 0x2
 * is never set, since setting the view model requests no rebind. executeBindings rewrites the
 * label on an item or full bit and the mark's visibility on a selected or full bit, and it
 * attaches the row's click listener only on a full bit. The click reads the item and view model at
 * the moment it happens, so a row handed a new item saves the new theme.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.system.DarkModeHelper;

import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a theme choice: its label, and the mark while it is the chosen row. A click saves the
 * theme through the view model, which then closes the dialog.
 */
public class SettingThemeTypeListItemBindingImpl extends SettingThemeTypeListItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created in the constructor before invalidateAll and attached to the root at the first full
     * rebind; its id 1 reaches onClick, which does not read it.
     */
    private final View.OnClickListener mCallbackRow;

    private long mDirtyFlags;

    public SettingThemeTypeListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the label, 2 the mark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingThemeTypeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.themeName.setTag(null);
        this.selectedIcon.setTag(null);
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full bit only, replacing the -1 set in the constructor.
            this.mDirtyFlags = 8L;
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
        // No fields are observed, so nothing is ever reported as changed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((DarkModeHelper.DarkModeOption) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        if (48 == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        // Any id other than 26, 64 or 48 returns false and leaves the row unchanged.
        return false;
    }

    @Override
    public void setItem(DarkModeHelper.DarkModeOption item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        // Read only on a click.
        this.mViewModel = viewModel;
        notifyPropertyChanged(64);
    }

    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        DarkModeHelper.DarkModeOption item = this.mItem;
        SettingsViewModel viewModel = this.mViewModel;
        // A click before both the item and the view model are set does nothing.
        if (item != null && viewModel != null) {
            viewModel.saveTheme(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DarkModeHelper.DarkModeOption item = this.mItem;
        // 9 is the item bit plus the full bit. The label comes from the item's string resource,
        // and a null item clears it.
        if ((dirtyFlags & 9L) != 0L) {
            if (item != null) {
                this.themeName.setText(item.getLabelResId());
            } else {
                this.themeName.setText(null);
            }
        }
        if ((dirtyFlags & 12L) != 0L) {
            // 12 is the selected bit plus the full bit. Example: selected TRUE shows the mark,
            // while FALSE or null hides it.
            ViewAdapters.setVisibility(this.selectedIcon, Boolean.TRUE.equals(this.mSelected));
        }
        if ((dirtyFlags & 8L) != 0L) {
            // The listener goes on the root rather than the label, so the whole row responds to
            // clicks; it is set once per full rebind.
            getRoot().setOnClickListener(this.mCallbackRow);
        }
    }
}
