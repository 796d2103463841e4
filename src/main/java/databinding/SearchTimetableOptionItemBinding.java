/*
 * Declares the option row's binding: the single check box view, the two variable holders that the
 * subclass fills, and static factories for the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one timetable option the wizard offers to tick (layout
 * timetable_subscription_search_timetable_option_item): a check box with the option's name, with
 * the option (variable 40) and the wizard view model (64).
 * {@link SearchTimetableOptionItemBindingImpl} binds them.
 */
public abstract class SearchTimetableOptionItemBinding extends ViewDataBinding {
    /**
     * Final, and set once from the subclass's mapped slot.
     */
    public final CheckBox optionCheckBox;

    /**
     * Last option passed to setOption; it is null until set, and then the label is cleared.
     */
    protected TimetableOption mOption;

    /**
     * Last view model passed to setViewModel; the row's tap handler reads it and does nothing
     * while it is null.
     */
    protected TimetableSubscriptionWizardViewModel mViewModel;

    /**
     * localFieldCount is the number of observed fields; the subclass passes 0 because it observes
     * none.
     */
    protected SearchTimetableOptionItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CheckBox optionCheckBox) {
        super(bindingComponent, root, localFieldCount);
        this.optionCheckBox = optionCheckBox;
    }

    public abstract void setOption(TimetableOption option);

    public TimetableOption getOption() {
        return this.mOption;
    }

    public abstract void setViewModel(TimetableSubscriptionWizardViewModel viewModel);

    public TimetableSubscriptionWizardViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Inflates the option layout; root supplies layout parameters and becomes the parent only when
     * attachToRoot is true.
     */
    public static SearchTimetableOptionItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_search_timetable_option_item, root,
                attachToRoot);
    }

    /**
     * Returns the binding for a view inflated from this layout, creating one if the view has none.
     */
    public static SearchTimetableOptionItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
