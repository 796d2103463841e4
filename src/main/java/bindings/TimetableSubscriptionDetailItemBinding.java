package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one option of a subscription on its detail screen (layout
 * timetable_subscription_detail_item): a switch with the option's name, with the option as a child
 * subscription (variable 26) and the settings view model (64).
 * {@link TimetableSubscriptionDetailItemBindingImpl} binds them.
 */
public abstract class TimetableSubscriptionDetailItemBinding extends ViewDataBinding {
    public final SwitchCompat enabledSwitch;

    protected Subscription mItem;

    protected TimetableSettingsViewModel mViewModel;

    protected TimetableSubscriptionDetailItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            SwitchCompat enabledSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.enabledSwitch = enabledSwitch;
    }

    public abstract void setItem(Subscription item);

    public Subscription getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(TimetableSettingsViewModel viewModel);

    public TimetableSettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableSubscriptionDetailItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_detail_item, root, attachToRoot);
    }

    public static TimetableSubscriptionDetailItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
