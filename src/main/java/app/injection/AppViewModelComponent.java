/*
 * Maps view-model names to small factory lambdas and serves them to Hilt. A static table is built
 * once, when the class loads. It pairs each name with a Maker, which calls one view model's
 * constructor with AppComponent products and freshly constructed config providers. viewModelKeys()
 * exposes the table's names as Hilt's key set. getHiltViewModelMap() wraps each Maker in a
 * Provider bound to this component's AppComponent. The nested Builder is created by
 * AppFragmentComponent and yields a component that holds nothing but that AppComponent.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderCheckIn;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderExternalAccess;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderJobs;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMoreMenu;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderNews;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderWebMail;
import com.velsazo.mijnstucommapp.ui.MainViewModel;
import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterViewModel;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.BuddyProfileViewModel;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerViewModel;
import com.velsazo.mijnstucommapp.ui.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeViewModel;
import com.velsazo.mijnstucommapp.ui.screens.jobs.detail.JobsDetailViewModel;
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterViewModel;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOViewModel;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.talent.TalentViewModel;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact.TalentContactViewModel;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModelKey;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.ui.timetable.TimetableViewModelKeyProvider;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.LazyClassKeyMap;

/**
 * The view-model component (the first commit names its abstract base FragmentComponent).
 * HiltViewModelFactory builds one for each view model it makes and takes the view model from
 * getHiltViewModelMap(). It makes the view models whose constructors take arguments, with the
 * products of AppComponent; view models with a no-argument constructor are left to the
 * activity's or fragment's default factory.
 */
public final class AppViewModelComponent extends FragmentComponent {
    /** Makes one view model. */
    private interface Maker {
        /**
         * The AppComponent is passed in rather than captured, so the one static table can serve
         * every component instance. Each instance passes its own app when a provider runs.
         */
        ViewModel make(AppComponent app);
    }

    /** By view-model class name, the key Hilt's factories look the class up by. */
    private static final Map<String, Maker> MAKERS = makers();

    /**
     * The only state. The Builder sets it once, and this component passes it to each Maker it
     * runs.
     */
    private final AppComponent app;

    /**
     * Private so that only the nested Builder creates components.
     */
    private AppViewModelComponent(AppComponent app) {
        this.app = app;
    }

    /**
     * Called once, from the MAKERS initializer. A later put with an equal key replaces the earlier
     * one, as HashMap does, so each name ends up with exactly one maker.
     */
    private static Map<String, Maker> makers() {
        Map<String, Maker> makers = new HashMap<>();
        // Each Maker builds a new view model on every call, and nothing here caches it. Config
        // providers such as ConfigProviderWebMail are constructed anew for each view model, while
        // the other arguments come from AppComponent getters.
        makers.put(MainViewModel.class.getName(), app -> new MainViewModel(app.buddyRepository(),
                app.featureHighlightViewModel(), app.surveyStore(), app.loginRepository(),
                app.statusMessageViewModel(), app.commonIntentsUtils(), new ConfigProviderWebMail()));
        // LoginViewModel is the only maker that reads ConfigHandler.Companion.getInstance()
        // instead of constructing its config source. It also takes two config providers
        // constructed here.
        makers.put(LoginViewModel.class.getName(), app -> new LoginViewModel(app.loginRepository(),
                app.configRepository(), app.statusMessageViewModel(), new ConfigProviderExternalAccess(),
                ConfigHandler.Companion.getInstance(), new ConfigProviderAppVersion(), app.appPreferences(),
                app.appInfo(), app.commonIntentsUtils(), app.environmentUtils(), app.loggingWrapper(),
                app.analyticsWrapper(), app.internetAvailabilityHelper()));
        makers.put(SSOViewModel.class.getName(), app -> new SSOViewModel(app.loginRepository()));
        makers.put(BetaTesterViewModel.class.getName(),
                app -> new BetaTesterViewModel(app.packageInfoUtils(), app.commonIntentsUtils()));
        makers.put(BuddyBeginnerViewModel.class.getName(), app -> new BuddyBeginnerViewModel(app.buddyRepository()));
        makers.put(MyBuddyViewModel.class.getName(),
                app -> new MyBuddyViewModel(app.buddyRepository(), app.commonIntentsUtils()));
        makers.put(CheckInOverviewViewModel.class.getName(),
                app -> new CheckInOverviewViewModel(app.spaceRegistrationRepository()));
        makers.put(QRCodeScannerViewModel.class.getName(),
                app -> new QRCodeScannerViewModel(app.spaceRegistrationRepository()));
        makers.put(BuddyProfileViewModel.class.getName(), app -> new BuddyProfileViewModel(app.buddyRepository()));
        makers.put(ContactsOverviewViewModel.class.getName(), app -> new ContactsOverviewViewModel(app.commonIntentsUtils()));
        // DashboardViewModel gets five freshly constructed config providers, so it shares no
        // provider instance with any other view model.
        makers.put(DashboardViewModel.class.getName(), app -> new DashboardViewModel(app.dashboardRepository(),
                app.timetableRepository(), app.commonIntentsUtils(), new ConfigProviderDashboard(),
                new ConfigProviderAppVersion(), new ConfigProviderTimetable(), new ConfigProviderCheckIn(),
                new ConfigProviderResults(), app.appContextProvider(), app.dateTimeStringUtils()));
        makers.put(DynamicContentViewModel.class.getName(), app -> new DynamicContentViewModel(app.commonIntentsUtils()));
        makers.put(EventsViewModel.class.getName(), app -> new EventsViewModel(app.commonIntentsUtils()));
        makers.put(JobsContactMeViewModel.class.getName(), app -> new JobsContactMeViewModel(app.gradeRepository()));
        makers.put(JobsDetailViewModel.class.getName(),
                app -> new JobsDetailViewModel(app.gradeRepository(), app.commonIntentsUtils()));
        makers.put(JobsFilterViewModel.class.getName(), app -> new JobsFilterViewModel(app.scheduleRepository()));
        makers.put(JobsOverviewViewModel.class.getName(),
                app -> new JobsOverviewViewModel(new ConfigProviderJobs(), app.gradeRepository()));
        makers.put(MoreMenuViewModel.class.getName(), app -> new MoreMenuViewModel(app.buddyRepository(),
                app.commonIntentsUtils(), new ConfigProviderMoreMenu(), app.environmentUtils(),
                app.appContextProvider(), app.loggingWrapper()));
        makers.put(NewsViewModel.class.getName(), app -> new NewsViewModel(app.appProvider(),
                app.dateTimeStringUtils(), app.appContextProvider(), app.newsRepository(), new ConfigProviderNews()));
        makers.put(SettingsViewModel.class.getName(), app -> new SettingsViewModel(app.commonIntentsUtils()));
        makers.put(StudentCardViewModel.class.getName(), app -> new StudentCardViewModel(app.commonIntentsUtils()));
        makers.put(SurveyOverviewViewModel.class.getName(), app -> new SurveyOverviewViewModel(app.surveyRepository()));
        // All four Talent makers take profileStore(); the detail and contact view models pair it
        // with another product.
        makers.put(TalentDetailViewModel.class.getName(),
                app -> new TalentDetailViewModel(app.profileStore(), app.commonIntentsUtils()));
        makers.put(TalentWizardViewModel.class.getName(), app -> new TalentWizardViewModel(app.profileStore()));
        makers.put(TalentViewModel.class.getName(), app -> new TalentViewModel(app.profileStore()));
        makers.put(TalentContactViewModel.class.getName(),
                app -> new TalentContactViewModel(app.gradeRepository(), app.profileStore()));
        // Keyed by the string TimetableViewModelKeyProvider returns rather than the class name.
        // Hilt finds the overview view model under that string, and it replaces any earlier entry
        // with the same string.
        makers.put(TimetableViewModelKeyProvider.getViewModelKey(),
                app -> new TimetableOverviewViewModel(app.agendaStore(), app.timetableRepository()));
        // Also keyed by a provided string. It is put after the overview's key, so if both return
        // the same string, this entry wins.
        makers.put(TimetableSettingsViewModelKey.provide(), app -> new TimetableSettingsViewModel(app.timetableRepository()));
        makers.put(TimetableSubscriptionWizardViewModel.class.getName(),
                app -> new TimetableSubscriptionWizardViewModel(app.timetableRepository()));
        makers.put(TimetableSubscriptionSearchViewModel.class.getName(),
                app -> new TimetableSubscriptionSearchViewModel(app.timetableRepository()));
        // The HashMap is returned as is. Nothing in this class adds to or removes from MAKERS
        // afterwards.
        return makers;
    }

    /**
     * Hilt's view-model key set: HiltViewModelFactory makes these classes through this component
     * and hands every other class to its delegate.
     */
    static Map<Class<?>, Boolean> viewModelKeys() {
        // Built from MAKERS on every call, so the key set and the providers from
        // getHiltViewModelMap() always list the same names.
        Map<String, Boolean> keys = new HashMap<>();
        // Each name maps to TRUE; the value only marks membership.
        for (String name : MAKERS.keySet()) {
            keys.put(name, Boolean.TRUE);
        }
        // LazyClassKeyMap lets callers query by Class while the entries stay keyed by name.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map on each call, holding one Provider per MAKERS entry.
        Map<String, Provider<ViewModel>> providers = new HashMap<>();
        for (Map.Entry<String, Maker> entry : MAKERS.entrySet()) {
            // Copied into a local so each Provider lambda captures its own maker. Nothing is built
            // until a provider's get() runs.
            Maker maker = entry.getValue();
            // For the key MainViewModel.class.getName(), get() runs that maker with this.app and
            // returns a new MainViewModel. Calling get() twice yields two instances.
            providers.put(entry.getKey(), () -> maker.make(app));
        }
        return LazyClassKeyMap.of(providers);
    }

    /** No view model is made with @AssistedInject. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // The empty map is immutable; nothing here adds to it.
        return Collections.emptyMap();
    }

    /** Builds the component; no view model here takes a SavedStateHandle or ViewModelLifecycle, so neither is kept. */
    static final class Builder implements ViewModelComponentBuilder {
        /**
         * The AppComponent handed to every component this builder makes.
         */
        private final AppComponent app;

        Builder(AppComponent app) {
            this.app = app;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // The handle is dropped, and the builder is returned for chaining.
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // Dropped as well, so no view model made here is given the ViewModelLifecycle.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build gives a new component that shares the builder's AppComponent.
            return new AppViewModelComponent(app);
        }
    }
}
