package com.velsazo.mijnstucommapp.ui.screens.jobs.filter;

/**
 * Injects JobsFilterActivity; its Hilt base JobsFilterBaseActivity casts the activity component to
 * it (ScreenComponentBase lists it).
 */
public interface JobFilterActivityInjector {
    void injectActivity(JobsFilterActivity activity);
}
