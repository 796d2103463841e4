package com.velsazo.mijnstucommapp.ui.screens.talent.wizard;

import android.view.View;

import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

import databinding.TalentWizardActivityBinding;

public final class TalentWizardActivity extends TalentWizardBaseActivity<TalentWizardActivityBinding, TalentWizardViewModel> {
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   @Override
   protected int getLayoutId() {
      return R.layout.talent_wizard_activity;
   }

   /**
    * Back never finishes the activity directly. The wizard view model either drops a history entry
    * or, at the first step, leaves the wizard.
    */
   @Override
   public void onBackPressed() {
      viewModel.onBackClicked();
   }
}
