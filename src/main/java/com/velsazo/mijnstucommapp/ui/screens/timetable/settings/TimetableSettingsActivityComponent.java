package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

/**
 * Injects TimetableSettingsActivity; HiltInjectingActivity casts the activity component to it.
 */
public interface TimetableSettingsActivityComponent {
    void inject(TimetableSettingsActivity activity);
}
