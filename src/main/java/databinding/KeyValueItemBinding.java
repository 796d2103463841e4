package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one choice of a wizard step (layout timetable_subscription_wizard_key_value_item): the
 * button that shows the choice's text (the activity handles its tap), with the choice (variable
 * 27) and the wizard view model (64). {@link KeyValueItemBindingImpl} binds them.
 */
public abstract class KeyValueItemBinding extends ViewDataBinding {
    public final TextView button;

    protected KeyValue mKeyValue;

    protected TimetableSubscriptionWizardViewModel mViewModel;

    protected KeyValueItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setKeyValue(KeyValue keyValue);

    public KeyValue getKeyValue() {
        return this.mKeyValue;
    }

    public abstract void setViewModel(TimetableSubscriptionWizardViewModel viewModel);

    public TimetableSubscriptionWizardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static KeyValueItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_wizard_key_value_item, root,
                attachToRoot);
    }

    public static KeyValueItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
