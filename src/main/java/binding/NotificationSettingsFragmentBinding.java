/*
 * Declares the typed handle for the notification settings screen. It holds the settings list view
 * and the current view model, and its static factories pass inflating or binding the layout to
 * DataBindingUtil, which returns the concrete subclass that does the binding work. Callers hand
 * over the view model through setViewModel so that the subclass can schedule a rebind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the notification settings screen (layout notification_settings_fragment_overview):
 * the list of settings, with the screen's view model (variable 64).
 * {@link NotificationSettingsFragmentBindingImpl} binds it.
 */
public abstract class NotificationSettingsFragmentBinding extends ViewDataBinding {
    public final RecyclerView rvSettings;

    /**
     * Only the subclass's setViewModel writes this field, and getViewModel reads it back; it is
     * null until a view model is set.
     */
    protected NotificationSettingsViewModel mViewModel;

    protected NotificationSettingsFragmentBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RecyclerView rvSettings) {
        super(bindingComponent, root, localFieldCount);
        this.rvSettings = rvSettings;
    }

    public abstract void setViewModel(NotificationSettingsViewModel viewModel);

    public NotificationSettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, the inflated view is not added to root, which then only supplies
     * layout parameters.
     */
    public static NotificationSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.notification_settings_fragment_overview, root,
                attachToRoot);
    }

    public static NotificationSettingsFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
