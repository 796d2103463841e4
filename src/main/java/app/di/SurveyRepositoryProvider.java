package app.di;

import app.repository.SurveyRepository;
import app.settings.AppPreferences;
import app.system.LoggingWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SurveyRepositoryProvider implements Factory<SurveyRepository> {
  /**
   * The argument order is logger then prefs, matching createSurveyRepository; each call builds a
   * new instance.
   */
  public static SurveyRepository provide(LoggingWrapper loggingWrapper, AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSurveyRepository(loggingWrapper, prefs));
  }
}
