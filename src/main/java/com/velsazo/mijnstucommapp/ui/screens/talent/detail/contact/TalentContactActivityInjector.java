package com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact;

/**
 * Injector of the talent contact activity; the activity component implements it
 * (ScreenComponentBase lists it), and TalentContactActivity casts its component to it.
 */
public interface TalentContactActivityInjector {
    void injectActivity(TalentContactActivity activity);
}
