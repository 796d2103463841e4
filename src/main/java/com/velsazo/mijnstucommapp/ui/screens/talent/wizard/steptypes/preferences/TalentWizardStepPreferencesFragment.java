/*
 * Shows the preferences step of the talent wizard as a list. When the view is created, it looks up
 * the activity-scoped TalentWizardViewModel and hands it to this screen's view model. It then
 * attaches a list adapter and passes the profile from the fragment arguments to the view model,
 * which builds the list rows.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import binding.FragmentTalentWizardStepPreferencesBinding;

import com.velsazo.mijnstucommapp.models.talent.Profile;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TalentWizardStepPreferencesFragment extends BaseFragment<FragmentTalentWizardStepPreferencesBinding, TalentWizardStepPreferencesViewModel> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() { return R.layout.talent_wizard_step_fragment_preferences; }

    /**
     * Reads the Profile stored as a Serializable under "PREFERENCES". If the arguments or that
     * entry are absent, setProfile is not called and the view model keeps the empty list it starts
     * with.
     */
    private final void loadProfileArgument() {
        Profile profile;
        Bundle arguments = getArguments();
        if (arguments != null && (profile = (Profile) arguments.getSerializable("PREFERENCES")) != null) {
            viewModel.setProfile(profile);
        }
    }

    public static final class Companion {
        private Companion() {

        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TalentWizardViewModel talentWizardViewModel;
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A ViewModelProvider owned by the activity returns the same TalentWizardViewModel to
            // every step fragment of that activity, so the steps share wizard state.
            talentWizardViewModel = (TalentWizardViewModel) new ViewModelProvider(activity).get(TalentWizardViewModel.class);
        } else {
            talentWizardViewModel = null;
        }
        // Passing null here is allowed, because goToNextStep and onBackClicked in the view model
        // check for a null wizard view model and then do nothing.
        this.viewModel.setWizardViewModel(talentWizardViewModel);
        BindingListAdapter adapter = new BindingListAdapter<>(R.layout.item_generic_detail);
        ((FragmentTalentWizardStepPreferencesBinding) this.binding).recyclerView.setAdapter(adapter);

        loadProfileArgument();
    }

    public void clearViewCache() { this.viewCache.clear(); }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
