/*
 * Declares the interests step's views, its step and view model, and the inflate and bind helpers.
 * The concrete binding fills the views, listens to the search field and buttons, and feeds the
 * answer list. The answer list only receives items if a BindingListAdapter has been attached to
 * rvAnswers beforehand.
 */
package databinding;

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
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of a multiple-choice (interests) step of the talent wizard (layout
 * talent_wizard_step_fragment_interests): the category icon and the question, the chosen answers
 * (rvInterests), the search field, the "nothing found" message, the answers still to choose
 * (rvAnswers) and the stop and next buttons, in their container, with the step and the view model
 * (variable 64). {@link TalentWizardStepInterestsBindingImpl} binds them.
 */
public abstract class TalentWizardStepInterestsBinding extends ViewDataBinding {
    /**
     * The layout's root view, held under its own name.
     */
    public final RelativeLayout rlTalentWizardInterestsContainer;

    public final ImageView categoryIcon;

    public final TextView stepTitle;

    /**
     * The concrete binding neither reads nor fills this list.
     */
    public final RecyclerView rvInterests;

    /**
     * Each text change is passed to the view model as the search query.
     */
    public final TextInputEditText etSearch;

    public final TextView emptyMessage;

    /**
     * The concrete binding replaces this list's items only when its adapter is a
     * BindingListAdapter; with another adapter or none, the answers are not shown.
     */
    public final RecyclerView rvAnswers;

    public final Button cancelButton;

    /**
     * Enabled only while at least one answer is chosen.
     */
    public final Button confirmButton;

    protected Step mStep;

    protected TalentWizardStepInterestsViewModel mViewModel;

    protected TalentWizardStepInterestsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout rlTalentWizardInterestsContainer, ImageView categoryIcon, TextView stepTitle,
            RecyclerView rvInterests, TextInputEditText etSearch, TextView emptyMessage, RecyclerView rvAnswers,
            Button cancelButton, Button confirmButton) {
        super(bindingComponent, root, localFieldCount);
        this.rlTalentWizardInterestsContainer = rlTalentWizardInterestsContainer;
        this.categoryIcon = categoryIcon;
        this.stepTitle = stepTitle;
        this.rvInterests = rvInterests;
        this.etSearch = etSearch;
        this.emptyMessage = emptyMessage;
        this.rvAnswers = rvAnswers;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Only marks the step dirty; the title and category icon follow on the next pass.
     */
    public abstract void setStep(Step step);

    public Step getStep() {
        return this.mStep;
    }

    public abstract void setViewModel(TalentWizardStepInterestsViewModel viewModel);

    public TalentWizardStepInterestsViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TalentWizardStepInterestsBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.talent_wizard_step_fragment_interests, root, attachToRoot);
    }

    public static TalentWizardStepInterestsBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
