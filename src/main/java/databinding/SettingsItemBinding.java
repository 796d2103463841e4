/*
 * Declares a settings section binding: three final views supplied by the subclass, the module and
 * view model holders its setters fill, and static factories for the layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one settings section (layout settings_item): its icon and title and the list of its
 * rows, which SettingsViewHolder fills, with the section module (variable 26) and the settings
 * view model (64). {@link SettingsItemBindingImpl} binds them.
 */
public abstract class SettingsItemBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final TextView titleView;

    /**
     * The subclass never binds a value to this list; only the icon and the title receive values
     * from the variables.
     */
    public final RecyclerView sectionList;

    /**
     * Last module passed to setItem; while it is null, the section shows neither title nor icon.
     */
    protected ConfigModule mItem;

    /**
     * Last view model passed to setViewModel; it is needed together with the module to look up the
     * title and icon.
     */
    protected SettingsViewModel mViewModel;

    /**
     * The subclass passes 0 because it observes no fields.
     */
    protected SettingsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView iconView, TextView titleView, RecyclerView sectionList) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.sectionList = sectionList;
    }

    public abstract void setItem(ConfigModule item);

    public ConfigModule getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public SettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Inflates settings_item; root becomes the parent only when attachToRoot is true.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.settings_item, root, attachToRoot);
    }

    /**
     * Returns the binding for a view inflated from this layout, creating one if the view has none.
     */
    public static SettingsItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
