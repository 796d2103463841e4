package com.velsazo.mijnstucommapp.ui.screens.talent.wizard;

/**
 * Injects TalentWizardActivity; TalentWizardBaseActivity casts the activity component to it.
 */
public interface TalentWizardActivityInjector {
    void injectActivity(TalentWizardActivity activity);
}
