package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me;

/**
 * Injects JobsContactMeActivity; its Hilt base BaseContactMeActivity casts the activity component
 * to it (ScreenComponentBase lists it).
 */
public interface ContactMeActivityInjector {
    void injectActivity(JobsContactMeActivity activity);
}
