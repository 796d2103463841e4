/*
 * Declares the typed handle for one answer row of a single-choice wizard step: the radio button,
 * plus the answer and the step's view model that it is bound to. The concrete subclass implements
 * the abstract setters to set bits and schedule a rebind, and the getters read the fields back.
 * The static factories inflate or bind the layout through DataBindingUtil.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one answer of a single-choice wizard step (layout talent_wizard_list_item_step_choice):
 * its radio button, with the answer (variable 26) and the step's view model (variable 64).
 * {@link TalentWizardListItemStepChoiceBindingImpl} binds them.
 */
public abstract class TalentWizardListItemStepChoiceBinding extends ViewDataBinding {
    public final RadioButton answer;

    /**
     * Holds the answer this row shows, which stays null until setItem is called. The click handler
     * does nothing while this field or mViewModel is null.
     */
    protected Answer mItem;

    protected TalentWizardStepSingleChoiceViewModel mViewModel;

    protected TalentWizardListItemStepChoiceBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RadioButton answer) {
        super(bindingComponent, root, localFieldCount);
        this.answer = answer;
    }

    public abstract void setItem(Answer item);

    public Answer getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(TalentWizardStepSingleChoiceViewModel viewModel);

    public TalentWizardStepSingleChoiceViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TalentWizardListItemStepChoiceBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_wizard_list_item_step_choice, root, attachToRoot);
    }

    public static TalentWizardListItemStepChoiceBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
