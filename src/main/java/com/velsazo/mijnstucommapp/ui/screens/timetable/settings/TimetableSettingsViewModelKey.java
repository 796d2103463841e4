package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import keys.KeyProvider;

import provision.Checks;

/**
 * Provides the view model's class name as its key, passed through Checks.checkProvided.
 */
public final class TimetableSettingsViewModelKey implements KeyProvider {
  public static String provide() {
    return Checks.checkProvided(TimetableSettingsViewModelClassName.getClassName());
  }
}
