package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the view model's class name as its key, passed through Preconditions.checkNotNullFromProvides.
 */
public final class TimetableSettingsViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TimetableSettingsViewModelClassName.getClassName());
  }
}
