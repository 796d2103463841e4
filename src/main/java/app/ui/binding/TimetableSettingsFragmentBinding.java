package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the timetable settings screen (layout timetable_settings_fragment): the toolbar with
 * its title and the button to add a timetable, the display section (its heading, which takes the
 * focus in landscape, the day and week tabs and the switch that hides days without activities),
 * the list of subscriptions with its placeholder, and the progress bar, with the view model
 * (variable 64). {@link TimetableSettingsFragmentBindingImpl} binds them.
 */
public abstract class TimetableSettingsFragmentBinding extends ViewDataBinding {
    public final LinearLayout toolbar;

    public final TextView toolbarTitle;

    public final ImageView searchButton;

    public final TextView focusTarget;

    public final TextView dayTab;

    public final TextView weekTab;

    public final SwitchCompat hideFreeDaysSwitch;

    public final RecyclerView subscriptionList;

    public final TextView placeholderView;

    public final ProgressBar progressBar;

    protected TimetableSettingsViewModel mViewModel;

    protected TimetableSettingsFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout toolbar, TextView toolbarTitle, ImageView searchButton, TextView focusTarget, TextView dayTab,
            TextView weekTab, SwitchCompat hideFreeDaysSwitch, RecyclerView subscriptionList, TextView placeholderView,
            ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.searchButton = searchButton;
        this.focusTarget = focusTarget;
        this.dayTab = dayTab;
        this.weekTab = weekTab;
        this.hideFreeDaysSwitch = hideFreeDaysSwitch;
        this.subscriptionList = subscriptionList;
        this.placeholderView = placeholderView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(TimetableSettingsViewModel viewModel);

    public TimetableSettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableSettingsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_settings_fragment, root, attachToRoot);
    }

    public static TimetableSettingsFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
