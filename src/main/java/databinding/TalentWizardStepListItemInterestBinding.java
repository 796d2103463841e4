/*
 * Declares the binding for one interest answer row: the title view plus the answer and view-model
 * variables the row is bound to. Callers get an instance only through inflate or bind, both of
 * which resolve it through DataBindingUtil with the row layout. The setters are abstract so the
 * subclass can record what changed and schedule a rebind; the getters just return the protected
 * fields that those setters fill.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one answer still to choose on an interests step (layout
 * talent_wizard_step_list_item_interest): its title, with the answer (variable 26) and the step's
 * view model (variable 64). {@link TalentWizardStepListItemInterestBindingImpl} binds them.
 */
public abstract class TalentWizardStepListItemInterestBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the mapped views, so an adapter can reach the title without
     * a lookup.
     */
    public final TextView answerTitle;

    /**
     * Filled only by the subclass's setItem; while it is null the row shows no title.
     */
    protected Answer mItem;

    protected TalentWizardStepInterestsViewModel mViewModel;

    /**
     * localFieldCount is the number of observable fields the subclass watches; the row
     * implementation passes 0.
     */
    protected TalentWizardStepListItemInterestBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView answerTitle) {
        super(bindingComponent, root, localFieldCount);
        this.answerTitle = answerTitle;
    }

    public abstract void setItem(Answer item);

    public Answer getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(TalentWizardStepInterestsViewModel viewModel);

    public TalentWizardStepInterestsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the row is sized against root's layout params but not added to it,
     * as a list adapter needs.
     */
    public static TalentWizardStepListItemInterestBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_wizard_step_list_item_interest, root, attachToRoot);
    }

    public static TalentWizardStepListItemInterestBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
