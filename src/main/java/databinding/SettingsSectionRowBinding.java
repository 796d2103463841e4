/*
 * Abstract binding for one settings row that holds the row's four views and the two variables that
 * drive them, with the binding itself done in the subclass. Callers get an instance from inflate
 * or bind and then set both the item and the view model. Until both are set, the row binds empty
 * values.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one setting row (layout settings_section_row): icon and title, the image download
 * switch and the chosen theme's name, with the setting module (variable 26) and the settings view
 * model (64). {@link SettingsSectionRowBindingImpl} binds them.
 */
public abstract class SettingsSectionRowBinding extends ViewDataBinding {
    public final ImageView rowIcon;

    public final TextView rowTitle;

    public final SwitchCompat rowSwitch;

    public final TextView rowValue;

    /**
     * Changed only through setItem, which also marks the binding dirty. getItem reads it back
     * without causing a rebind.
     */
    protected ConfigModule mItem;

    protected SettingsViewModel mViewModel;

    protected SettingsSectionRowBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView rowIcon, TextView rowTitle, SwitchCompat rowSwitch, TextView rowValue) {
        super(bindingComponent, root, localFieldCount);
        this.rowIcon = rowIcon;
        this.rowTitle = rowTitle;
        this.rowSwitch = rowSwitch;
        this.rowValue = rowValue;
    }

    /**
     * Implementations store the module, set a dirty bit and request a rebind. A null item clears
     * the title and hides the icon, the switch and the theme value.
     */
    public abstract void setItem(ConfigModule item);

    public ConfigModule getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public SettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Inflates settings_section_row. When attachToRoot is false, root only supplies layout
     * parameters and the row is not added to it.
     */
    public static SettingsSectionRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.settings_section_row, root, attachToRoot);
    }

    /**
     * Wraps a view that was already inflated from settings_section_row.
     */
    public static SettingsSectionRowBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
