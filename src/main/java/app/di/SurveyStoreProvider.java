/*
 * Supplies SurveyStore objects as a Dagger factory: get() pulls AppPreferences and a
 * SurveyRepository from its two providers and provide() has RepositoryModule build a store over
 * both.
 */
package app.di;

import app.repository.SurveyRepository;
import app.repository.SurveyStore;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SurveyStoreProvider implements Factory<SurveyStore> {
  private final Provider<AppPreferences> prefsProvider;
  private final Provider<SurveyRepository> surveyRepositoryProvider;

  public SurveyStoreProvider(Provider<AppPreferences> prefsProvider, Provider<SurveyRepository> surveyRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.surveyRepositoryProvider = surveyRepositoryProvider;
  }

  @Override
  public SurveyStore get() {
    // The SurveyRepository comes from its own provider, so whether stores share one repository
    // depends on that provider, not on this factory.
    return provide(prefsProvider.get(), surveyRepositoryProvider.get());
  }

  public static SurveyStore provide(AppPreferences prefs, SurveyRepository surveyRepository) {
    // Static so a caller holding both dependencies can build a store directly; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSurveyStore(prefs, surveyRepository));
  }
}
