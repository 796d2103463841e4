package com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact;

/**
 * Injector of the talent contact activity, which is not in the code. The activity component
 * implements it (ScreenComponentBase lists it). No Hilt base in the code casts to it, so it
 * declares no inject method.
 */
public interface TalentContactActivityInjector {
}
