/*
 * Holds the views of a single-choice wizard step and the two values bound to them, the step and
 * the view model, for a subclass to bind. Callers get an instance from inflate, which inflates the
 * layout, or from bind, which wraps a view that is already inflated. Both go through
 * DataBindingUtil, so the object returned is the binding the data binding runtime maps to this
 * layout. The setters are abstract so that the subclass can mark the value dirty and schedule a
 * rebind. The getters only return the stored fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a single-choice step of the talent wizard (layout
 * talent_wizard_step_fragment_single_choice): the category icon and the question, the answer
 * search field, the "nothing found" message, the answers and the stop button, in their container,
 * with the step and the view model (variable 64). {@link FragmentTalentWizardStepSingleChoiceBindingImpl}
 * binds them.
 */
public abstract class FragmentTalentWizardStepSingleChoiceBinding extends ViewDataBinding {
    public final RelativeLayout rlTalentWizardStepSingleChoiceContainer;

    public final ImageView categoryIcon;

    public final TextView stepTitle;

    public final TextInputEditText searchInput;

    public final TextView emptyMessage;

    public final RecyclerView recyclerView;

    public final Button cancelButton;

    /**
     * The step whose title is shown. It may be null, in which case the subclass sets a null title.
     */
    protected Step mStep;

    /**
     * Read again by the subclass's listeners at each event, so replacing it redirects later search
     * edits and stop taps.
     */
    protected TalentWizardStepSingleChoiceViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass may register.
     * FragmentTalentWizardStepSingleChoiceBindingImpl passes 2, one for each LiveData it watches.
     */
    protected FragmentTalentWizardStepSingleChoiceBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RelativeLayout rlTalentWizardStepSingleChoiceContainer, ImageView categoryIcon,
            TextView stepTitle, TextInputEditText searchInput, TextView emptyMessage, RecyclerView recyclerView,
            Button cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.rlTalentWizardStepSingleChoiceContainer = rlTalentWizardStepSingleChoiceContainer;
        this.categoryIcon = categoryIcon;
        this.stepTitle = stepTitle;
        this.searchInput = searchInput;
        this.emptyMessage = emptyMessage;
        this.recyclerView = recyclerView;
        this.cancelButton = cancelButton;
    }

    /**
     * In the subclass, this marks only the step bit, which reruns the title and icon block and
     * leaves the answer list untouched.
     */
    public abstract void setStep(Step step);

    public Step getStep() {
        return this.mStep;
    }

    public abstract void setViewModel(TalentWizardStepSingleChoiceViewModel viewModel);

    public TalentWizardStepSingleChoiceViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The layout resource is fixed here, so the returned binding always matches
     * talent_wizard_step_fragment_single_choice.
     */
    public static FragmentTalentWizardStepSingleChoiceBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_wizard_step_fragment_single_choice, root, attachToRoot);
    }

    /**
     * view must be the root of an inflated talent_wizard_step_fragment_single_choice layout for
     * the cast result to be this type.
     */
    public static FragmentTalentWizardStepSingleChoiceBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
