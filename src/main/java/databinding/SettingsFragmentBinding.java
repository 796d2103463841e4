/*
 * Declares the settings screen binding: two final views handed in by the subclass, a view model
 * holder, and static factories for the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the settings screen (layout settings_fragment): the scroll view and the list of
 * setting sections, which SettingsFragment fills, with the screen's view model (variable 64).
 * {@link SettingsFragmentBindingImpl} binds them.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {
    /**
     * Final; set once from the subclass's mapped slots.
     */
    public final NestedScrollView scrollView;

    public final RecyclerView settingsList;

    /**
     * Last view model passed to setViewModel; the subclass stores it but binds nothing from it, so
     * this getter is the only way to read it back.
     */
    protected SettingsViewModel mViewModel;

    /**
     * The subclass passes 0 local fields because it observes nothing.
     */
    protected SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            NestedScrollView scrollView, RecyclerView settingsList) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.settingsList = settingsList;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public SettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Inflates settings_fragment; root becomes the parent only when attachToRoot is true, and
     * otherwise only supplies layout parameters.
     */
    public static SettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.settings_fragment, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout, creating one if needed.
     */
    public static SettingsFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
