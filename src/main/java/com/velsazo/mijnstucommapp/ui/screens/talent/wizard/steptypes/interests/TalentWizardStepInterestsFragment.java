/*
 * Shows the interests step of the talent wizard, backed by TalentWizardStepInterestsViewModel.
 * onViewCreated links that view model to the activity-scoped TalentWizardViewModel and sets up two
 * lists. rvAnswers uses a BindingListAdapter, and rvInterests uses a flexbox layout that wraps
 * items. It then reads the Step from the CURRENT_STEP argument and starts observing. The view
 * model sends back two one-shot events. A scroll index scrolls the interests adapter, and a
 * refresh signal empties the search field and hides the keyboard.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;

import adapters.TalentWizardInterestsAdapter;

import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.ScreenViewModel;

import databinding.TalentWizardStepInterestsBinding;

import app.system.ViewUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TalentWizardStepInterestsFragment extends BaseFragment<TalentWizardStepInterestsBinding, TalentWizardStepInterestsViewModel> {
   private TalentWizardInterestsAdapter adapter;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   @Override
   protected int getLayoutId() {
      return R.layout.talent_wizard_step_fragment_interests;
   }

   private final void loadStepFromArguments() {
      Bundle bundle = getArguments();
      // Without arguments the step is null, and null is passed on to both the binding and the view
      // model.
      Step step = (Step) (bundle != null ? bundle.getSerializable("CURRENT_STEP") :
            null);
      (binding).setStep(step);
      (viewModel).setCurrentStep(step);
   }

   private final void clearInputAndHideKeyboard() {
      binding.etSearch.setText("");
      ViewUtils.hideKeyboard(getActivity());
   }

   private final void scrollToPosition(int position) {
      // The adapter stays null until setupRecycler runs, so an early scroll request is ignored.
      TalentWizardInterestsAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.scrollTo(position);
      }
   }

   private final void observeViewModel() {
      // Both observers use the view lifecycle owner, so they stop when the view is destroyed and
      // are added again on the next onViewCreated.
      final TalentWizardStepInterestsFragment fragment = this;
      ((viewModel).getScrollIndex()).observe(getViewLifecycleOwner(), (Observer<Integer>) integer -> {
         onScrollRequested(fragment, integer);
      });
      ((viewModel).getRefreshSignal()).observe(getViewLifecycleOwner(), o -> {
          onClearSearch(fragment, o);
      });
   }

   private static final void onScrollRequested(TalentWizardStepInterestsFragment fragment, Integer
         index) {
      // A null event value is skipped.
      if (index != null) {
         fragment.scrollToPosition(index.intValue());
      }
   }

   private static final void onClearSearch(TalentWizardStepInterestsFragment fragment, Object
         it) {
      fragment.clearInputAndHideKeyboard();
   }

   private final void setupRecycler() {
      ScreenViewModel viewModel = this.viewModel;
      // The adapter receives the step view model.
      adapter = new TalentWizardInterestsAdapter((TalentWizardStepInterestsViewModel) viewModel);
      binding.rvInterests.setAdapter(adapter);
      binding.rvInterests.setNestedScrollingEnabled(true);
      FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
      // ROW with WRAP places items left to right and starts a new line when the row is full.
      layoutManager.setFlexDirection(FlexDirection.ROW);
      layoutManager.setFlexWrap(FlexWrap.WRAP);
      binding.rvInterests.setLayoutManager(layoutManager);
      binding.rvInterests.setItemAnimator(new DefaultItemAnimator());
   }

   @Override
   public void onViewCreated(View view, Bundle
         savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      FragmentActivity activity = getActivity();
      ViewModelProvider vm = activity != null ? new
            ViewModelProvider(activity) : null;
      // The provider is scoped to the activity, so every fragment of the wizard gets the same
      // TalentWizardViewModel instance. Without an activity it is null.
      TalentWizardViewModel wizardViewModel = vm != null ? (TalentWizardViewModel)
            vm.get(TalentWizardViewModel.class) : null;
      (viewModel).setWizardViewModel(wizardViewModel);
      BindingListAdapter answerAdapter = new BindingListAdapter(
            R.layout.talent_wizard_step_list_item_interest
      );
      ScreenViewModel viewModel = this.viewModel;
      // data binding variable for the view model
      answerAdapter.setExtraBinding(64, viewModel);
      binding.rvAnswers.setAdapter(answerAdapter);
      setupRecycler();
      loadStepFromArguments();
      RelativeLayout relativeLayout = (binding).rlTalentWizardInterestsContainer;
      ViewUtils.hideKeyboardOnTouch(relativeLayout, getActivity());
      // Observing starts last, after setupRecycler, so a scroll event always finds an adapter.
      observeViewModel();
   }

   public void clearViewCache() {
      viewCache.clear();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The view cache is emptied once the view is gone.
      clearViewCache();
   }
}
