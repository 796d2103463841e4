package app.di;

import app.repository.SurveyRepository;
import app.repository.SurveyStore;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class SurveyStoreProvider implements a_2 {
  /**
   * SurveyStore takes the SurveyRepository directly, so that repository has to be built before
   * this call.
   */
  public static SurveyStore provide(AppPreferences prefs, SurveyRepository surveyRepository) {
    return d_2.d(RepositoryModule.INSTANCE.createSurveyStore(prefs, surveyRepository));
  }
}
