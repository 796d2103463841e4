/*
 * Abstract class with no members that collects the injector interfaces of the activity screens,
 * together with Hilt's activity component, its activity view-model factory entry point and the
 * fragment component builder entry point. The screens are main, beta tester, QR code scanner, job
 * contact, filter and location, login and SSO, splash, survey questions, talent contact and
 * wizard, timetable settings, subscription wizard and what's-new. A concrete subclass inherits
 * every method those interfaces declare, so adding an injector here adds one more method that it
 * must supply.
 */
package app.injection;

public abstract class ScreenComponentBase implements
        com.velsazo.mijnstucommapp.ui.MainActivity_GeneratedInjector,
        com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.ContactMeActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobFilterActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobLocationActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.login.LoginActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOActivity_GeneratedInjector,
        com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyQuestionsActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact.TalentContactActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivityComponent,
        com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.WizardActivityInjector,
        com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewActivityInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
