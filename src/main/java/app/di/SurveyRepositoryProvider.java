package app.di;

import app.repository.SurveyRepository;
import app.settings.AppPreferences;
import app.system.LoggingWrapper;
import id.d_2;
import ld.a_2;

public final class SurveyRepositoryProvider implements a_2 {
  /**
   * The argument order is logger then prefs, matching createSurveyRepository; each call builds a
   * new instance.
   */
  public static SurveyRepository provide(LoggingWrapper loggingWrapper, AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createSurveyRepository(loggingWrapper, prefs));
  }
}
