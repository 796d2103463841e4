package com.velsazo.mijnstucommapp.ui.screens.jobs.filter;

/**
 * Injector of the jobs filter activity. The activity component implements it (ScreenComponentBase
 * lists it). No Hilt base in the code casts to it, so it declares no inject method.
 */
public interface JobFilterActivityInjector {
}
