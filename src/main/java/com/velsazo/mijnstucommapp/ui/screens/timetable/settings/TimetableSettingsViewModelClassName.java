/*
 * Returns the fully qualified name of TimetableSettingsViewModel as a plain string.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

public final class TimetableSettingsViewModelClassName {
  public static String getClassName() {
    return "com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel";
  }
}
