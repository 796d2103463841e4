/*
 * Dagger module that constructs the app's repositories, stores and view models, each from
 * AppPreferences plus, for some, a PackageInfoUtils, LoggingWrapper, SurveyRepository or
 * ConfigProviderDashboard. Provider factories in this package call its create methods through the
 * single INSTANCE and null-check each result. Every create method uses new, so each call yields a
 * distinct object and this module keeps no state; sharing across callers, if any, must come from
 * how the factories are used.
 */
package app.di;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;

import app.repository.AgendaStore;
import app.repository.BuddyRepository;
import app.repository.ConfigRepository;
import app.repository.DashboardRepository;
import app.repository.FeatureHighlightViewModel;
import app.repository.GradeRepository;
import app.repository.LoginRepository;
import app.repository.NewsRepository;
import app.repository.ProfileStore;
import app.repository.PushTokenRepository;
import app.repository.ScheduleRepository;
import app.repository.SpaceRegistrationRepository;
import app.repository.StatusMessageViewModel;
import app.repository.SurveyRepository;
import app.repository.SurveyStore;
import app.repository.TimetableRepository;
import app.settings.AppPreferences;
import app.system.LoggingWrapper;
import app.system.PackageInfoUtils;

public final class RepositoryModule {
  /**
   * The only instance; factories reach the module through this field since the constructor is
   * private.
   */
  public static final RepositoryModule INSTANCE = new RepositoryModule();

  private RepositoryModule() {}

  /**
   * The only repository here built with no inputs.
   */
  public final NewsRepository createNewsRepository() {
    return new NewsRepository();
  }

  public final BuddyRepository createBuddyRepository(AppPreferences prefs) {
    return new BuddyRepository(prefs);
  }

  public final SpaceRegistrationRepository createSpaceRegistrationRepository(AppPreferences prefs) {
    return new SpaceRegistrationRepository(prefs);
  }

  public final ConfigRepository createConfigRepository(AppPreferences prefs) {
    return new ConfigRepository(prefs);
  }

  /**
   * Unlike the others this repository is built from a ConfigProviderDashboard, not from
   * AppPreferences.
   */
  public final DashboardRepository createDashboardRepository(
      ConfigProviderDashboard configProviderDashboard) {
    return new DashboardRepository(configProviderDashboard);
  }

  public final PushTokenRepository createPushTokenRepository(AppPreferences prefs) {
    return new PushTokenRepository(prefs);
  }

  /**
   * Takes two inputs, so its factory needs both a preferences provider and a PackageInfoUtils
   * provider.
   */
  public final FeatureHighlightViewModel createFeatureHighlightViewModel(
      AppPreferences prefs, PackageInfoUtils packageInfoUtils) {
    return new FeatureHighlightViewModel(prefs, packageInfoUtils);
  }

  public final ScheduleRepository createScheduleRepository(AppPreferences prefs) {
    // The two nulls and the int are passed unchanged to the constructor; their meaning is set by
    // ScheduleRepository, not here.
    return new ScheduleRepository(prefs, null, 2, null);
  }

  public final GradeRepository createGradeRepository(AppPreferences prefs) {
    return new GradeRepository(prefs, null, 2, null);
  }

  /**
   * Depends on an already built SurveyRepository, so SurveyStoreProvider must obtain one before
   * calling this.
   */
  public final SurveyStore createSurveyStore(AppPreferences prefs, SurveyRepository surveyRepository) {
    return new SurveyStore(prefs, surveyRepository);
  }

  public final LoginRepository createLoginRepository(AppPreferences prefs) {
    // Here prefs is the second argument; the null and int around it are passed as written and
    // interpreted by LoginRepository.
    return new LoginRepository(null, prefs, 1, null);
  }

  public final StatusMessageViewModel createStatusMessageViewModel(AppPreferences prefs) {
    return new StatusMessageViewModel(prefs);
  }

  public final SurveyRepository createSurveyRepository(
      LoggingWrapper loggingWrapper, AppPreferences prefs) {
    // The loggingWrapper and prefs sit between a leading null and a trailing int and null, passed
    // as written.
    return new SurveyRepository(null, loggingWrapper, prefs, 1, null);
  }

  public final ProfileStore createProfileStore(AppPreferences prefs) {
    return new ProfileStore(prefs);
  }

  public final AgendaStore createAgendaStore(AppPreferences prefs) {
    // prefs is the third argument, after two nulls and before the int and null, all passed
    // unchanged to AgendaStore.
    return new AgendaStore(null, null, prefs, 3, null);
  }

  public final TimetableRepository createTimetableRepository(
      AppPreferences prefs) {
    return new TimetableRepository(prefs);
  }
}
