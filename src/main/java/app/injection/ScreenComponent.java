package app.injection;

import ha.x_2;

/**
 * Lists the fragment injector interfaces. These include CheckInOverviewFragmentInjector and
 * TimetableOverviewFragmentInjector, which the fragment bases cast their component to when
 * injecting.
 */
public abstract class ScreenComponent implements x9.b_2,
        x9.n_2,
        y9.b_2,
        z9.l_2,
        aa.a_2,
        app.ui.checkin.CheckInOverviewFragmentInjector, fa.f_2,
        x_2,
        ja.c_2, ta.c_2, ua.e_2, xa.e_2, za.f_2, ab.e_2,
        com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationFragmentInjector,
        qb.f_2, qb.h_2,
        com.velsazo.mijnstucommapp.ui.screens.student_card.main.StudentCardFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewFragmentInjector,
        wb.c_2, yb.b_2, ac.m_2, cc.b_2, app.ui.timetable.TimetableOverviewFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_detail.SubscriptionsDetailFragmentInjector,
        com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.SubscriptionsSearchFragmentInjector,
        dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
