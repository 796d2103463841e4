package com.velsazo.mijnstucommapp.ui.screens.jobs.location;

/**
 * Injector of the jobs location activity. The activity component implements it
 * (ScreenComponentBase lists it). No Hilt base in the code casts to it, so it declares no inject
 * method.
 */
public interface JobLocationActivityInjector {
}
