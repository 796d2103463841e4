/*
 * Declares the base binding for one notification setting row: inflate or bind produce it through
 * DataBindingUtil from the layout fragment_notifications_settings_item, and a subclass supplies
 * the setters that push a setting and a view model into it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingItem;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one notification setting row (layout fragment_notifications_settings_item): the
 * switch, with the setting (variable 26) and the view model (64).
 * {@link NotificationSettingsBinding} binds them.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
    /**
     * The switch view of the row, handed in by the subclass constructor once the layout's views
     * are mapped.
     */
    public final SwitchCompat toggle;

    protected NotificationSettingItem settings;

    protected NotificationSettingsViewModel viewModel;

    protected SettingsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            SwitchCompat toggle) {
        super(bindingComponent, root, localFieldCount);
        this.toggle = toggle;
    }

    public abstract void setSettings(NotificationSettingItem settings);

    public abstract void setViewModel(NotificationSettingsViewModel viewModel);

    /**
     * Returns whatever DataBindingUtil builds for this layout; with attachToRoot false, root only
     * supplies layout params and the caller adds the view itself.
     */
    public static SettingsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notifications_settings_item, root, attachToRoot);
    }

    public static SettingsBindingBase bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
