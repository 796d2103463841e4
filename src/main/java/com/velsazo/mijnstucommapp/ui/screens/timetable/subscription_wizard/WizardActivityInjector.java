package com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard;

/**
 * Injects TimetableSubscriptionWizardActivity; InjectableActivity casts the activity component to
 * it.
 */
public interface WizardActivityInjector {
    void injectActivity(TimetableSubscriptionWizardActivity activity);
}
