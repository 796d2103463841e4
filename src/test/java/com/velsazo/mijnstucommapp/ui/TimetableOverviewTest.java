/*
 * Covers the timetable overview on the "timetable" sample data: the week view and paging, the
 * month calendar, an event's detail, pull to refresh and the empty and offline placeholders. The
 * data string is built once, and after every test the backend restarts on it. That way,
 * subscriptions one test adds or deletes never reach the next. Helpers such as openTimetable,
 * shownPageTexts, pageTo, settle and pullDown come statically from TimetableScreens.
 */
package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.TimetableScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;
import com.velsazo.rocnijmegen.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import session.AppSession;
import stubs.backend.BackendStandIn;

/**
 * The timetable overview (bottom item Timetable) after a student's log-in, on the sample data: the
 * week view of the served config with the events of the student's class, paging, back to this
 * week, the month calendar, an event's detail, pull to refresh and the empty placeholders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimetableOverviewTest {
    private static BackendStandIn backend;

    /**
     * The served data as a string, kept so that each restart serves the same data.
     */
    private static String data;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = TestBackend.quietData("timetable", change -> { });
        backend = TestBackend.start(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void freshData() throws Exception {
        // restart returns a new backend, so the field is reassigned and stopBackend stops the
        // latest one.
        backend = restart(backend, data);
    }

    /**
     * The label shows the current period; tests compare its text to tell whether the week changed.
     */
    private static TextView dateLabel(TimetableOverviewFragment overview) {
        return overview.requireView().findViewById(R.id.timetable_date_label);
    }

    @Test
    public void weekViewShowsTheWeeksEventsAndPagesToNextWeekAndBack() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableOverviewFragment overview = openTimetable(main);

        List<String> thisWeek = shownPageTexts(overview);
        assertTrue(thisWeek.toString(), thisWeek.containsAll(List.of("08:30 - 10:00", "Programming", "Room A1.02",
                "Networks", "Online session", "Career coaching", "This activity has been cancelled")));
        // Project week belongs to class-3c, which the student does not follow until the pull-down
        // test adds it.
        assertFalse("not the student's class", thisWeek.contains("Project week"));
        // the week is asked for grouped by day, from its Monday
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/timetable/group-by-day")
                && r.query().get("start_date").equals(String.valueOf(monday))));
        String thisWeekLabel = dateLabel(overview).getText().toString();
        View returnButton = overview.requireView().findViewById(R.id.cv_timetable_return_button);
        assertEquals(View.GONE, returnButton.getVisibility());

        // The assertions below treat page 1001 as next week's page.
        pageTo(overview, 1001);
        List<String> nextWeek = shownPageTexts(overview);
        assertTrue(nextWeek.toString(), nextWeek.containsAll(List.of("Programming", "Databases", "11:00 - 12:30")));
        assertFalse(nextWeek.contains("Networks"));
        // Paging must change the date label and show the return button.
        assertNotEquals(thisWeekLabel, dateLabel(overview).getText().toString());
        assertEquals(View.VISIBLE, returnButton.getVisibility());
        assertTrue(Screens.visibleTexts(returnButton).contains("Back to this week"));
        Screens.writePng(main, "timetable_next_week");

        // Back to this week restores both the label and the hidden button.
        returnButton.performClick();
        settle();
        assertTrue(shownPageTexts(overview).contains("Networks"));
        assertEquals(thisWeekLabel, dateLabel(overview).getText().toString());
        assertEquals(View.GONE, returnButton.getVisibility());
        Screens.writePng(main, "timetable_week");
    }

    @Test
    public void theMonthCalendarOpensAndADayInItSelectsItsWeek() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableOverviewFragment overview = openTimetable(main);
        String thisWeekLabel = dateLabel(overview).getText().toString();

        dateLabel(overview).performClick();
        settle();
        ViewPager months = overview.requireView().findViewById(R.id.timetable_calendar_pager);
        assertEquals(View.VISIBLE, months.getVisibility());
        Screens.writePng(main, "timetable_month_calendar");
        // a day of this month in another week
        LocalDate today = LocalDate.now();
        // One week later if that stays in this month, else one week earlier. On 28 March, 4 April
        // is in another month, so 21 March is picked.
        LocalDate other = today.plusWeeks(1).getMonth() == today.getMonth() ? today.plusWeeks(1) : today.minusWeeks(1);
        View month = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            // The shown month is the child whose left edge equals the pager's scroll offset.
            if (months.getChildAt(i).getLeft() == months.getScrollX()) {
                month = months.getChildAt(i);
            }
        }
        // the month's rows after the weekday names: its first week holds days 1 to 7 at most
        ViewGroup rows = (ViewGroup) month;
        for (int r = 1; r < rows.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) rows.getChildAt(r);
            for (int d = 0; d < week.getChildCount(); d++) {
                String text = ((TextView) week.getChildAt(d)).getText().toString();
                // && binds before ||. A number above 7 in row 1, or below 15 in row 5 or later,
                // belongs to a neighbouring month: 30 in row 1 is last month's, 3 in row 5 is next
                // month's.
                boolean otherMonth = r == 1 && Integer.parseInt(text) > 7 || r > 4 && Integer.parseInt(text) < 15;
                if (!otherMonth && text.equals(String.valueOf(other.getDayOfMonth()))) {
                    week.getChildAt(d).performClick();
                }
            }
        }
        settle();
        // A second tap on the label closes the calendar.
        dateLabel(overview).performClick();
        settle();

        // The closed calendar is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, months.getVisibility());
        assertNotEquals(thisWeekLabel, dateLabel(overview).getText().toString());
        // The chosen week's events load after the label changes, hence the wait before checking
        // that this week's Networks is absent.
        TestBackend.idleUntil(() -> !shownPageTexts(overview).isEmpty());
        assertFalse(shownPageTexts(overview).contains("Networks"));

        // closed and opened again at once: the hide that the closing set off leaves it shown
        dateLabel(overview).performClick();
        // This tap opens the calendar and settles, so the two quick taps below start from an open
        // calendar.
        settle();
        dateLabel(overview).performClick();
        dateLabel(overview).performClick();
        settle();
        assertEquals(View.VISIBLE, months.getVisibility());
    }

    @Test
    public void anEventOpensItsDetailWithTimeRoomAndLecturers() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableOverviewFragment overview = openTimetable(main);

        // Monday's header, then its first event
        ((ViewGroup) shownPage(overview).findViewById(R.id.timetable_page_rows)).getChildAt(1).performClick();
        settle();

        // The event opens a destination in the main nav graph.
        assertEquals(R.id.TimetableEventDetail, main.navController.getCurrentDestination().getId());
        List<String> detail = Screens.visibleTexts(shown(main).requireView());
        assertTrue(detail.toString(), detail.containsAll(List.of("Programming basics", "Room A1.02", "Lecture",
                "Bring your laptop.", "Jan de Vries")));
        // Matching "8:30" also accepts "08:30", so either hour format passes.
        assertTrue(detail.toString(), detail.stream().anyMatch(text -> text.contains("8:30") && text.contains("10:00")));
        Screens.writePng(main, "timetable_event_detail");
    }

    @Test
    public void pullingDownShowsWhatChangedMeanwhile() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableOverviewFragment overview = openTimetable(main);
        assertFalse(shownPageTexts(overview).contains("Project week"));
        // Class 3C is added elsewhere (another device of the student)
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("timetable_id", "class-3c");
        // The subscription is added through the session's student API, outside the timetable
        // screen, so the screen learns of it only by refreshing.
        AppSession.getInstance().getStudentApi().createTimetableSubscription(subscribe).execute();
        // Two subscriptions: the sample class-1a plus class-3c.
        TestBackend.idleUntil(() -> backend.data().getAsJsonObject("timetable_subscriptions")
                .getAsJsonArray("student1").size() == 2);

        pullDown(overview);

        // Networks still shows, so the refresh adds the new class's events to the old ones.
        TestBackend.idleUntil(() -> shownPageTexts(overview).contains("Project week"));
        assertTrue(shownPageTexts(overview).contains("Networks"));
    }

    @Test
    public void withoutSubscriptionsItSaysSoAndOfflineThatThereIsNoInternet() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // Deleting class-1a, the only sample subscription, empties the student's list on the
        // backend.
        AppSession.getInstance().getStudentApi().deleteTimetableSubscription("class-1a").execute();
        TestBackend.idleUntil(() -> backend.data().getAsJsonObject("timetable_subscriptions")
                .getAsJsonArray("student1").isEmpty());
        TimetableOverviewFragment overview = openTimetable(main);
        assertEquals(List.of(main.getString(R.string.timetable_card_no_subscriptions_text)), shownPageTexts(overview));

        Application app = RuntimeEnvironment.getApplication();
        // The default network is marked inactive and the connectivity broadcast is sent, after
        // which the page must show only the no-internet text.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();

        assertEquals(List.of(main.getString(R.string.fragment_timetable_no_internet)), shownPageTexts(overview));
    }
}
