/*
 * Serves one activity's injection requests from the application component it is built with, which
 * is the only state it keeps. MainActivity's logging wrapper and the view-model factory are taken
 * from that app component at call time, and every fragment component builder it hands out gets the
 * same app component. Builder.build makes a new component on each call.
 */
package app.injection;

import android.app.Activity;

import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainActivityInjector;
import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterActivity;
import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerActivity;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOActivity;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardActivity;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivity;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * The activity component, one per activity instance (its ActivityComponentManager builds it). The
 * activities' Hilt bases inject themselves through it, and DefaultViewModelFactories takes the
 * activity's view-model factory from it.
 */
public final class AppActivityComponent extends ScreenComponentBase {
    /**
     * Source of every product here; this component adds no bindings of its own.
     */
    private final AppComponent app;

    private AppActivityComponent(AppComponent app) {
        this.app = app;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // MainActivity's only injected member; each call asks the logging provider again through
        // the app component.
        MainActivityInjector.injectLogging(mainActivity, app.loggingWrapper());
    }

    // The activities below have no injected members.

    @Override
    public void injectSSOActivity(SSOActivity ssoActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectActivity(BetaTesterActivity activity) {
    }

    @Override
    public void inject(QRCodeScannerActivity activity) {
    }

    @Override
    public void injectActivity(TalentWizardActivity activity) {
    }

    @Override
    public void injectActivity(com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeActivity activity) {
    }

    @Override
    public void injectActivity(com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterActivity activity) {
    }

    @Override
    public void injectActivity(com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact.TalentContactActivity activity) {
    }

    @Override
    public void inject(TimetableSettingsActivity activity) {
    }

    @Override
    public void injectActivity(TimetableSubscriptionWizardActivity activity) {
    }

    /** Hilt's factory for this activity: the view models of AppViewModelComponent, the rest to the default factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Pairs the view-model keys with a view-model component builder that holds the same app
        // component, so view models draw their dependencies from the application graph.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                AppViewModelComponent.viewModelKeys(), new AppViewModelComponent.Builder(app));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder per call, given the app component rather than this activity component.
        return new AppFragmentComponent.Builder(app);
    }

    static final class Builder implements ActivityComponentBuilder {
        private final AppComponent app;

        Builder(AppComponent app) {
            this.app = app;
        }

        /**
         * Returns the builder itself without storing the activity, so build depends only on the
         * app component.
         */
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Each build makes a new component; nothing is cached here.
            return new AppActivityComponent(app);
        }
    }
}
