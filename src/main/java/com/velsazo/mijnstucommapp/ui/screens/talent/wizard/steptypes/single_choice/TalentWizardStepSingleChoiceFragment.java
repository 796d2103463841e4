/*
 * Shows one single-choice step of the talent wizard. On view creation it gives the activity-scoped
 * TalentWizardViewModel to its view model and prepares the animated answer list. It then loads the
 * step from the arguments into both the layout binding and the view model, and finally pads the
 * container for window insets.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.system.ViewUtils;
import app.ui.BindingListAdapter;
import binding.FragmentTalentWizardStepSingleChoiceBinding;

import wizard.StepFragment;

import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TalentWizardStepSingleChoiceFragment extends StepFragment<FragmentTalentWizardStepSingleChoiceBinding, TalentWizardStepSingleChoiceViewModel> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() { return R.layout.talent_wizard_step_fragment_single_choice; }

    private void loadStepArgument() {
        Bundle arguments = getArguments();
        // With no arguments the step is null, and both the binding and the view model get null.
        // getCategoryColor and getCategoryIcon then return 0.
        Step step = (Step) (arguments != null ? arguments.getSerializable("CURRENT_STEP") : null);
        binding.setStep(step);
        viewModel.setCurrentStep(step);
    }

    private void setupAnswerList() {
        BindingListAdapter listAdapter = new BindingListAdapter<>(R.layout.talent_wizard_list_item_step_choice);
        // 64 is the data binding variable id the view model is bound to
        listAdapter.setExtraBinding(64, viewModel);
        // The animation is loaded through the recycler view's own context. scheduleLayoutAnimation
        // starts it on the next layout pass, so the items animate in when the list first lays out.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(binding.recyclerView.getContext(), R.anim.layout_animation_from_bottom);
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.setNestedScrollingEnabled(true);
        binding.recyclerView.setLayoutAnimation(animation);
        binding.recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TalentWizardViewModel wizardViewModel;
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Using the activity as owner gives every step fragment of that activity the same
            // TalentWizardViewModel instance.
            wizardViewModel = (TalentWizardViewModel) new ViewModelProvider(activity).get(TalentWizardViewModel.class);
        } else {
            wizardViewModel = null;
        }
        // Set before loadStepArgument, because once a step is set, getCategoryColor and
        // getCategoryIcon call into wizardViewModel.
        viewModel.setWizardViewModel(wizardViewModel);

        setupAnswerList();
        loadStepArgument();

        RelativeLayout containerView = binding.rlTalentWizardStepSingleChoiceContainer;
        // The insets are applied last, once the binding, adapter and step are all in place.
        ViewUtils.applyInsetPadding(containerView, getActivity());
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
