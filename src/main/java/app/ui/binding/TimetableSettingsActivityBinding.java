package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the timetable settings activity (layout activity_timetable_settings): the host of the
 * settings screens (nav_host_fragment, which BaseActivity looks up), with the view model
 * (variable 64). {@link TimetableSettingsActivityBindingImpl} binds it.
 */
public abstract class TimetableSettingsActivityBinding extends ViewDataBinding {
    protected TimetableSettingsViewModel mViewModel;

    protected TimetableSettingsActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(TimetableSettingsViewModel viewModel);

    public TimetableSettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableSettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_timetable_settings, root, attachToRoot);
    }

    public static TimetableSettingsActivityBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
