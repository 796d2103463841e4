/*
 * Abstract class with no members that gathers the injector and component interfaces of the
 * check-in overview, presence registration, student card, survey overview, timetable overview,
 * timetable settings and subscription screens. It joins them with Hilt's fragment component and
 * its fragment view-model factory entry point. A concrete subclass therefore inherits the inject
 * method of every listed screen.
 */
package app.injection;

public abstract class ScreenComponent implements
        app.ui.checkin.CheckInOverviewFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.student_card.main.StudentCardFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewFragmentInjector,
        app.ui.timetable.TimetableOverviewFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsFragmentComponent,
        com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_detail.SubscriptionDetailComponent,
        com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.SubscriptionSearchComponent,
        dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
