package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me;

/**
 * Injector of the jobs contact-me activity. The activity component implements it
 * (ScreenComponentBase lists it). No Hilt base in the code casts to it, so it declares no inject
 * method.
 */
public interface ContactMeActivityInjector {
}
