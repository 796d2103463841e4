package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

/**
 * Injects TimetableSettingsFragment; HiltInjectingFragment casts the fragment component to it.
 */
public interface TimetableSettingsFragmentComponent {
    void inject(TimetableSettingsFragment fragment);
}
