/*
 * Declares the theme row binding: two final views, the item, view model and selected holders that
 * the subclass's setters fill, and static factories for the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.system.DarkModeHelper;

import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one theme choice in the dark mode dialog (layout
 * setting_theme_type_dropdown_dialog_list_item): its name and the mark of the chosen one, with the
 * theme (variable 26), the settings view model (64) and whether it is the chosen row (48).
 * {@link SettingThemeTypeListItemBindingImpl} binds them.
 */
public abstract class SettingThemeTypeListItemBinding extends ViewDataBinding {
    public final TextView themeName;

    /**
     * The subclass shows this icon for the chosen row and hides it otherwise.
     */
    public final ImageView selectedIcon;

    /**
     * Last theme passed to setItem; while it is null the label is left empty.
     */
    protected DarkModeHelper.DarkModeOption mItem;

    /**
     * Last view model passed to setViewModel; a click does nothing while it is null.
     */
    protected SettingsViewModel mViewModel;

    /**
     * Boxed, so it may be null; the subclass treats null like false and hides the mark.
     */
    protected Boolean mSelected;

    /**
     * The subclass passes 0 local fields because it observes none.
     */
    protected SettingThemeTypeListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView themeName, ImageView selectedIcon) {
        super(bindingComponent, root, localFieldCount);
        this.themeName = themeName;
        this.selectedIcon = selectedIcon;
    }

    public abstract void setItem(DarkModeHelper.DarkModeOption item);

    public DarkModeHelper.DarkModeOption getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public SettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setSelected(Boolean selected);

    public Boolean getSelected() {
        return this.mSelected;
    }

    /**
     * Inflates the dialog row layout; root becomes the parent only when attachToRoot is true, and
     * otherwise only supplies layout parameters.
     */
    public static SettingThemeTypeListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.setting_theme_type_dropdown_dialog_list_item, root,
                attachToRoot);
    }

    /**
     * Returns the binding for a view inflated from this layout, creating one if the view has none.
     */
    public static SettingThemeTypeListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
