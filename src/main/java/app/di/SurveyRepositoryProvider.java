/*
 * Supplies SurveyRepository objects as a Dagger factory: get() pulls a LoggingWrapper and an
 * AppPreferences from its two providers and provide() has RepositoryModule combine them into a new
 * repository.
 */
package app.di;

import app.repository.SurveyRepository;
import app.settings.AppPreferences;
import app.system.LoggingWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SurveyRepositoryProvider implements Factory<SurveyRepository> {
  private final Provider<LoggingWrapper> loggingWrapperProvider;
  private final Provider<AppPreferences> prefsProvider;

  public SurveyRepositoryProvider(Provider<LoggingWrapper> loggingWrapperProvider, Provider<AppPreferences> prefsProvider) {
    this.loggingWrapperProvider = loggingWrapperProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SurveyRepository get() {
    // The logging provider is queried before the preferences provider; both are asked again on
    // every get().
    return provide(loggingWrapperProvider.get(), prefsProvider.get());
  }

  public static SurveyRepository provide(LoggingWrapper loggingWrapper, AppPreferences prefs) {
    // A null from RepositoryModule makes checkNotNullFromProvides throw NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSurveyRepository(loggingWrapper, prefs));
  }
}
