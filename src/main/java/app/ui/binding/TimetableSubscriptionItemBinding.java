package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one subscription in the timetable settings list (layout timetable_subscription_item):
 * its name, the mark of a subscription that opens its options, and the remove button, with the
 * subscription (variable 26) and the settings view model (64).
 * {@link TimetableSubscriptionItemBindingImpl} binds them.
 */
public abstract class TimetableSubscriptionItemBinding extends ViewDataBinding {
    public final TextView name;

    public final ImageView openIcon;

    public final ImageView removeButton;

    protected Subscription mItem;

    protected TimetableSettingsViewModel mViewModel;

    protected TimetableSubscriptionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView name, ImageView openIcon, ImageView removeButton) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.openIcon = openIcon;
        this.removeButton = removeButton;
    }

    public abstract void setItem(Subscription item);

    public Subscription getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(TimetableSettingsViewModel viewModel);

    public TimetableSettingsViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableSubscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_item, root, attachToRoot);
    }

    public static TimetableSubscriptionItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
