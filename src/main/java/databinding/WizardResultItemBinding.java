package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one timetable the wizard found (layout timetable_subscription_wizard_result_item): its
 * name and the icon of what a tap does (open its options or add it), with the result (variable
 * 45) and the wizard view model (64). {@link WizardResultItemBindingImpl} binds them.
 */
public abstract class WizardResultItemBinding extends ViewDataBinding {
    public final TextView name;

    public final ImageView actionIcon;

    protected SearchResult mResult;

    protected TimetableSubscriptionWizardViewModel mViewModel;

    protected WizardResultItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView name, ImageView actionIcon) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.actionIcon = actionIcon;
    }

    public abstract void setResult(SearchResult result);

    public SearchResult getResult() {
        return this.mResult;
    }

    public abstract void setViewModel(TimetableSubscriptionWizardViewModel viewModel);

    public TimetableSubscriptionWizardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static WizardResultItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_wizard_result_item, root,
                attachToRoot);
    }

    public static WizardResultItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
