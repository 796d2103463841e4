/*
 * Holds the talent wizard's summary list and save button with its view model, for data binding.
 * The factories go through DataBindingUtil, which picks the subclass for this layout. setViewModel
 * is abstract so that subclass can mark the change dirty.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the talent wizard's summary step (layout talent_wizard_step_fragment_preferences):
 * the list of chosen preferences and the save button, with the view model (variable 64).
 * {@link FragmentTalentWizardStepPreferencesBindingImpl} binds them.
 */
public abstract class FragmentTalentWizardStepPreferencesBinding extends ViewDataBinding {
    /**
     * At bind time, items are passed only when this list's adapter is a BindingListAdapter.
     * Otherwise they are not shown until a later rebind finds one.
     */
    public final RecyclerView recyclerView;

    public final Button nextButton;

    protected TalentWizardStepPreferencesViewModel mViewModel;

    /**
     * The subclass passes localFieldCount 1, so one LiveData (the preference items) can be
     * observed.
     */
    protected FragmentTalentWizardStepPreferencesBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RecyclerView recyclerView, Button nextButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.nextButton = nextButton;
    }

    public abstract void setViewModel(TalentWizardStepPreferencesViewModel viewModel);

    public TalentWizardStepPreferencesViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, root only lends layout parameters and the caller attaches the view.
     */
    public static FragmentTalentWizardStepPreferencesBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_wizard_step_fragment_preferences, root, attachToRoot);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentTalentWizardStepPreferencesBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
