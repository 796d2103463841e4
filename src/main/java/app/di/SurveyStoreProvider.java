package app.di;

import app.repository.SurveyRepository;
import app.repository.SurveyStore;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SurveyStoreProvider implements Factory<SurveyStore> {
  /**
   * SurveyStore takes the SurveyRepository directly, so that repository has to be built before
   * this call.
   */
  public static SurveyStore provide(AppPreferences prefs, SurveyRepository surveyRepository) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSurveyStore(prefs, surveyRepository));
  }
}
