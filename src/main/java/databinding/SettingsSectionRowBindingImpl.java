/*
 * Keeps a settings row in step with its item and view model. The setters and the themeName
 * LiveData set dirty bits, and executeBindings takes and clears those bits, then refreshes only
 * the views whose inputs changed. The title, icon and switch depend on the item and the view
 * model. The theme value also listens to themeName, so a theme change rebinds only that part.
 * Clicks and switch changes come back through onClick and onCheckedChanged, which read the current
 * item and view model and call into the view model.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a setting row: icon and title of its SettingItems entry; the switch only on the
 * limit_image_downloads row, checked from the stored preference, with the user's changes written
 * back through the view model; the theme name (themeName) only on the toggle_dark_mode row. A
 * click on the row goes to the view model's onItemClick.
 */
public class SettingsSectionRowBindingImpl extends SettingsSectionRowBinding
        implements OnClickListener.Listener, CompoundButton.OnCheckedChangeListener {
    /**
     * No included layouts and no id map: mapBindings finds all five views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the themeName LiveData (local field 0), 0x2 the item, 0x4 the view model,
    // 0x8 a full rebind.
    private static final long THEME_NAME = 0x1L;

    private static final long ITEM = 0x2L;

    private static final long VIEW_MODEL = 0x4L;

    private static final long FULL = 0x8L;

    /**
     * Created once in the constructor with source id 1 and attached to the root only on a full
     * rebind. onClick ignores the id because the row has a single click source.
     */
    private final View.OnClickListener mCallbackRow;

    /**
     * Read and written only under this object's lock, because setters and LiveData callbacks can
     * run apart from executeBindings.
     */
    private long mDirtyFlags;

    public SettingsSectionRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the icon, 2 the title, 3 the switch, 4 the theme name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingsSectionRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the themeName LiveData, which is observed in slot 0.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[2], (SwitchCompat) bindings[3],
                (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags that mapBindings used to find the views.
        this.rowIcon.setTag(null);
        this.rowTitle.setTag(null);
        this.rowSwitch.setTag(null);
        this.rowValue.setTag(null);
        // Tags the root with this binding so that DataBindingUtil.bind on the same view can return
        // it.
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, 1);
        // Runs last in the constructor: it replaces the initial -1 with FULL and schedules the
        // first bind, which is also the pass that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because every block in executeBindings also tests FULL.
            this.mDirtyFlags = FULL;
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
        // Only slot 0 (themeName) is observed. Returning true makes the base class schedule a
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= THEME_NAME;
            }
            return true;
        }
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
        return false;
    }

    @Override
    public void setItem(ConfigModule item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= ITEM;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ConfigModule item = this.mItem;
        SettingsViewModel viewModel = this.mViewModel;
        // A click that arrives before both variables are set is dropped.
        if (item != null && viewModel != null) {
            viewModel.onItemClick(item);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is off while the binding sets the state, so only the user's changes are
        // stored, and only on the image download row.
        ConfigModule item = this.mItem;
        SettingsViewModel viewModel = this.mViewModel;
        if (item != null && viewModel != null && viewModel.isLimitImageDownloads(item)) {
            viewModel.setImageDownloads(isChecked);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock. A setter that runs after this adds fresh
            // bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConfigModule item = this.mItem;
        SettingsViewModel viewModel = this.mViewModel;
        // A themeName change alone (0x1) skips this block. For example, setItem after the first
        // bind leaves 0x2, which enters this block and the theme block but not the click block.
        if ((dirtyFlags & (ITEM | VIEW_MODEL | FULL)) != 0L) {
            int titleRes = 0;
            int iconRes = 0;
            boolean switchRow = false;
            boolean checked = false;
            if (item != null && viewModel != null) {
                titleRes = viewModel.getTitleRes(item);
                iconRes = viewModel.getIconRes(item);
                switchRow = viewModel.isLimitImageDownloads(item);
                checked = viewModel.isImageDownloadEnabled(item);
            }
            // A zero id, which is what results when either variable is null, clears the text
            // instead of going to setText(int), where 0 is not a valid resource.
            if (titleRes != 0) {
                this.rowTitle.setText(titleRes);
            } else {
                this.rowTitle.setText(null);
            }
            // With iconRes 0 the old image stays in the view, but the next line hides the icon.
            if (iconRes != 0) {
                this.rowIcon.setImageResource(iconRes);
            }
            ViewAdapters.setVisibility(this.rowIcon, iconRes != 0);
            this.rowSwitch.setOnCheckedChangeListener(null);
            this.rowSwitch.setChecked(checked);
            this.rowSwitch.setOnCheckedChangeListener(this);
            ViewAdapters.setVisibility(this.rowSwitch, switchRow);
        }
        if ((dirtyFlags & (THEME_NAME | ITEM | VIEW_MODEL | FULL)) != 0L) {
            // Moves the observer when the view model changes, and drops it when the view model is
            // null.
            updateLiveDataRegistration(0, viewModel != null ? viewModel.themeName : null);
            // A non-theme row, or a null themeName value, leaves the text empty and the view
            // hidden.
            boolean themeRow = item != null && viewModel != null && viewModel.isToggleDarkMode(item);
            String themeName = viewModel != null ? viewModel.themeName.getValue() : null;
            TextViewBindingAdapter.setText(this.rowValue, themeRow ? themeName : null);
            ViewAdapters.setVisibility(this.rowValue, themeRow);
        }
        // The listener object never changes, so it is set only on a full rebind. onClick reads the
        // variables at click time.
        if ((dirtyFlags & FULL) != 0L) {
            getRoot().setOnClickListener(this.mCallbackRow);
        }
    }
}
