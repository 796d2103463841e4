/*
 * Builds the application's object graph by hand: each method calls one app/di provider and passes
 * it the products it needs, which it gets by calling the other methods of this class. Most
 * repositories and stores hang off appPreferences(), which comes from the application context, so
 * one request can run a chain such as context(), appPreferences(), packageInfoUtils(),
 * packageUtils(). The child component builders receive this component and reach these
 * package-private methods through it. Provider class names often differ from what they return,
 * e.g. NetworkStateProvider supplies DateTimeStringUtils, so follow the calls rather than the
 * names.
 */
package app.injection;

import android.content.Context;

import com.velsazo.mijnstucommapp.VelsaZoApplication;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;
import com.velsazo.mijnstucommapp.data.services.MessagingService;

import java.util.Collections;
import java.util.Set;

import app.di.AgendaStoreProvider;
import app.di.AppInfoRepositoryProvider;
import app.di.BuildInfoProvider;
import app.di.ConfigRepositoryProvider;
import app.di.CourseStoreProvider;
import app.di.DefaultStoreProvider;
import app.di.DeviceInfoProvider;
import app.di.GradeRepositoryProvider;
import app.di.LoggingWrapperProvider;
import app.di.MessageStoreProvider;
import app.di.MessagingStoreProvider;
import app.di.NetworkStateProvider;
import app.di.NotificationStoreProvider;
import app.di.PackageInfoProvider;
import app.di.PackageInfoUtilsProvider;
import app.di.PackageUtilsProvider;
import app.di.PreferencesStoreProvider;
import app.di.ProfileStoreProvider;
import app.di.ResourceUtilsProvider;
import app.di.ScheduleRepositoryProvider;
import app.di.SessionStoreProvider;
import app.di.ShareUtilsProvider;
import app.di.SharedInstanceProvider;
import app.di.SharedPreferencesProvider;
import app.di.SurveyRepositoryProvider;
import app.di.SurveyStoreProvider;
import app.di.TokenStoreProvider;
import app.di.UiStateProvider;
import app.di.UserStoreProvider;
import app.network.InternetAvailabilityHelper;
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
import app.system.AnalyticsWrapper;
import app.system.AppContextProvider;
import app.system.AppInfo;
import app.system.AppProvider;
import app.system.CommonIntentsUtils;
import app.system.DateTimeStringUtils;
import app.system.EnvironmentUtils;
import app.system.LoggingWrapper;
import app.system.PackageInfoUtils;
import app.system.PackageUtils;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * The application's singleton component, which VelsaZoApplication creates through Hilt's
 * ApplicationComponentManager. It builds the activity-retained and service components, and it
 * makes every product for the components below it. No binding is scoped: each method call asks
 * the app/di factory again, so each injection gets its own object (the module singletons such as
 * AppProvider.INSTANCE aside).
 */
public final class AppComponent extends ComponentMarker {
    /**
     * The only source of the application context; context() reads it on each call.
     */
    private final ApplicationContextModule applicationContextModule;

    public AppComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    @Override
    public void inject(VelsaZoApplication app) {
        // The application has no injected members.
    }

    /** No @DisableFragmentGetContextFix flag is bound, so the set is empty. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder on each call, each handed this component; the service builder below works
        // the same way.
        return new AppRetainedComponent.Builder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new AppServiceComponent.Builder(this);
    }

    Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    AppPreferences appPreferences() {
        // Nothing is kept: every call makes a new AppPreferences from context(), so objects built
        // in one request do not share one.
        return SharedPreferencesProvider.provide(context());
    }

    PackageInfoUtils packageInfoUtils() {
        return PackageInfoUtilsProvider.provide(appPreferences());
    }

    PackageUtils packageUtils() {
        return PackageUtilsProvider.provide(packageInfoUtils());
    }

    CommonIntentsUtils commonIntentsUtils() {
        // Four providers deep: context() feeds appPreferences(), then packageInfoUtils(),
        // packageUtils() and finally this one.
        return ShareUtilsProvider.provide(packageUtils());
    }

    AppInfo appInfo() {
        return PackageInfoProvider.provide(packageInfoUtils());
    }

    EnvironmentUtils environmentUtils() {
        // Reaches the context twice, directly and again inside appPreferences().
        return ResourceUtilsProvider.provide(context(), appPreferences());
    }

    LoggingWrapper loggingWrapper() {
        // This and the providers down to internetAvailabilityHelper take nothing from the graph;
        // whether they return shared objects is up to each provider.
        return LoggingWrapperProvider.provide();
    }

    AnalyticsWrapper analyticsWrapper() {
        return BuildInfoProvider.provide();
    }

    AppProvider appProvider() {
        return DeviceInfoProvider.provide();
    }

    DateTimeStringUtils dateTimeStringUtils() {
        return NetworkStateProvider.provide();
    }

    AppContextProvider appContextProvider() {
        return UiStateProvider.provide();
    }

    InternetAvailabilityHelper internetAvailabilityHelper() {
        return SharedInstanceProvider.provide();
    }

    LoginRepository loginRepository() {
        // From here on most products take only appPreferences(), so each call builds its
        // preferences afresh.
        return CourseStoreProvider.provide(appPreferences());
    }

    ConfigRepository configRepository() {
        return UserStoreProvider.provide(appPreferences());
    }

    DashboardRepository dashboardRepository() {
        // The one product built from an object made here with new instead of another method, so
        // each call gets a fresh ConfigProviderDashboard.
        return ConfigRepositoryProvider.provide(new ConfigProviderDashboard());
    }

    BuddyRepository buddyRepository() {
        return PreferencesStoreProvider.provide(appPreferences());
    }

    SpaceRegistrationRepository spaceRegistrationRepository() {
        return TokenStoreProvider.provide(appPreferences());
    }

    PushTokenRepository pushTokenRepository() {
        return SessionStoreProvider.provide(appPreferences());
    }

    StatusMessageViewModel statusMessageViewModel() {
        return NotificationStoreProvider.provide(appPreferences());
    }

    TimetableRepository timetableRepository() {
        return MessageStoreProvider.provide(appPreferences());
    }

    NewsRepository newsRepository() {
        // Needs nothing from the graph.
        return DefaultStoreProvider.provide();
    }

    FeatureHighlightViewModel featureHighlightViewModel() {
        // Asks for two AppPreferences objects: one directly and one inside packageInfoUtils().
        return AppInfoRepositoryProvider.provide(appPreferences(), packageInfoUtils());
    }

    ScheduleRepository scheduleRepository() {
        return ScheduleRepositoryProvider.provide(appPreferences());
    }

    GradeRepository gradeRepository() {
        return GradeRepositoryProvider.provide(appPreferences());
    }

    SurveyRepository surveyRepository() {
        // Needs a logging wrapper as well as preferences.
        return SurveyRepositoryProvider.provide(loggingWrapper(), appPreferences());
    }

    SurveyStore surveyStore() {
        // Makes two AppPreferences objects, one for the store and one inside surveyRepository(),
        // plus a logging wrapper for that repository.
        return SurveyStoreProvider.provide(appPreferences(), surveyRepository());
    }

    ProfileStore profileStore() {
        return ProfileStoreProvider.provide(appPreferences());
    }

    AgendaStore agendaStore() {
        return AgendaStoreProvider.provide(appPreferences());
    }

    MessagingService.DeviceUpdateCallback deviceUpdateCallback() {
        // Supplies MessagingService's nested DeviceUpdateCallback type, again built from
        // preferences alone.
        return MessagingStoreProvider.provide(appPreferences());
    }
}
