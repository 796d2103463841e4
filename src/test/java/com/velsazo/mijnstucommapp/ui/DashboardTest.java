/*
 * Logs in as a student against the dashboard data and checks the Home destination: the boxes and
 * the calls that filled them, the screen each box opens, the check-in button, pull to refresh and
 * closing the update card. startBackend adds one timetable event running now and cuts the news to
 * two items before any test. dashboard is the shared entry of each test: it waits until the
 * results, enrollment, timetable and news lists all have children and returns the primary
 * navigation fragment's view, while asked and the backend's recorded requests tell which calls
 * were made with which query.
 */
package com.velsazo.mijnstucommapp.ui;

import static java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerActivity;
import com.velsazo.rocnijmegen.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStandIn;

/**
 * The dashboard (bottom item Home) after a student's log-in: each box of the served dashboard
 * module filled from its call, each box's way to its screen, pull to refresh, the app update card
 * and the check-in button. The data: the sample data with check-in on, two news items and no
 * dialog of the main screen over the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DashboardTest {
    /**
     * Read by asked and by the tests for the served data and the recorded requests.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("dashboard", data -> {
            // an event running now is always among the coming ones, whatever the day of the week
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
            // Adding under timetable replaces any events already there with this single one, from
            // an hour ago to an hour from now.
            data.add("timetable", JsonParser.parseString("[{\"id\": \"ev-now\", \"timetable_id\": \"class-1a\", \"name\": \"Running lecture\", "
                    + "\"nameLong\": \"Running lecture\", \"startDate\": \"" + now.minusHours(1).format(ISO_LOCAL_DATE_TIME)
                    + "\", \"endDate\": \"" + now.plusHours(1).format(ISO_LOCAL_DATE_TIME) + "\"}]"));
            JsonArray news = data.getAsJsonArray("news");
            // Removing index 2 until two remain keeps the first two items; with five items it
            // removes three, leaving items 0 and 1.
            while (news.size() > 2) {
                news.remove(2);
            }
        });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The dashboard's view once every box has its data. */
    static View dashboard(MainActivity main) throws InterruptedException {
        // Polled before the screen exists: view is null until the fragment's view is made and the
        // results list may be missing, so those are checked before the other three lists are read.
        TestBackend.idleUntil(() -> {
            View view = main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().getView();
            return view != null && view.findViewById(R.id.dashboard_results_recycler) != null
                    && ((ViewGroup) view.findViewById(R.id.dashboard_results_recycler)).getChildCount() > 0
                    && ((ViewGroup) view.findViewById(R.id.dashboard_enrollment_items)).getChildCount() > 0
                    && ((ViewGroup) view.findViewById(R.id.dashboard_timetable_items)).getChildCount() > 0
                    && ((ViewGroup) view.findViewById(R.id.dashboard_news_recycler)).getChildCount() > 0;
        });
        // Fails if the wait ended on a screen other than the dashboard.
        assertEquals(R.id.Dashboard, main.navController.getCurrentDestination().getId());
        // Looked up again after the wait, so callers get the view of the fragment shown now, which
        // after navigating back is a new one.
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    private static boolean asked(String path, Map<String, String> query) {
        // The query must equal the map exactly, in any order, so an extra or a missing parameter
        // makes a request not match; only paths under /explorer/ are searched.
        return backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/" + path) && r.query().equals(query));
    }

    /** What pulling the list down does: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // The listener is only reachable through the private field mListener; onRefresh is then
        // called directly, without any drag gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Checks what each box shows against the served data and that each box asked for its data with
     * the expected query.
     */
    @Test
    public void theServedBoxesFillFromTheirCalls() throws Exception {
        View view = dashboard(MainScreenTest.logInAsStudent());

        List<String> texts = Screens.visibleTexts(view);
        // the app update card, then the boxes in the served order
        assertEquals("A new version of the app is available.", texts.get(0));
        // the news carousel shows one item at a time
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.dashboard_news_recycler)).getAdapter().getItemCount());
        // With the news cut to two in startBackend, the carousel holds exactly those two.
        assertTrue(texts.contains("Open day on 12 April"));
        // the 3 latest results; the enrollments
        JsonArray results = backend.data().getAsJsonObject("studyresults").getAsJsonArray("student1");
        // The results box lists three rows although the data has at least four, and result 3 is
        // not among the texts.
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.dashboard_results_recycler)).getChildCount());
        assertTrue(texts.contains(results.get(0).getAsJsonObject().get("longName").getAsString()));
        assertFalse(texts.contains(results.get(3).getAsJsonObject().get("longName").getAsString()));
        // a row shows its course code once, as the served subtitle line
        View row = ((RecyclerView) view.findViewById(R.id.dashboard_results_recycler)).getChildAt(0);
        assertEquals(1, Collections.frequency(Screens.visibleTexts(row), results.get(0).getAsJsonObject().get("code").getAsString()));
        for (JsonElement enrollment : backend.data().getAsJsonObject("enrollment_progress").getAsJsonArray("student1")) {
            assertTrue(texts.contains(enrollment.getAsJsonObject().get("title").getAsString()));
        }
        // The news call asks for 5 from index 0 even though two are served.
        assertTrue(asked("news", Map.of("index", "0", "count", "5")));
        assertTrue(asked("studyresults", Map.of("limit", "3")));
        assertTrue(asked("enrollment-progress", Map.of()));
        // the events still to come up to the end of this week (Sunday 23:59:59)
        long sunday = LocalDate.now().with(DayOfWeek.SUNDAY).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond();
        // LocalDate.with(DayOfWeek.SUNDAY) stays in the current Monday-to-Sunday week: on a
        // Wednesday it moves four days ahead, on a Sunday it keeps today; that day's 23:59:59 in
        // the device's zone, in epoch seconds, must be the end_date sent, with a limit of 2.
        assertTrue(asked("timetable", Map.of("end_date", String.valueOf(sunday), "limit", "2", "dashboard", "true")));
        // The first event shown is the one added in startBackend, which is between its start and
        // end whenever the test runs.
        assertEquals("Running lecture", ((TextView) view.findViewById(R.id.event_name)).getText().toString());
    }

    @Test
    public void eachBoxOpensItsScreen() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // Each entry pairs a way to find a view on the dashboard with the destination its click
        // must open; a LinkedHashMap keeps the taps in the order they are put, and lambdas as keys
        // differ by identity, so two taps to the same destination both stay.
        Map<Function<View, View>, Integer> taps = new LinkedHashMap<>();
        taps.put(v -> v.findViewById(R.id.dashboard_news_title), R.id.News);
        taps.put(v -> ((ViewGroup) v.findViewById(R.id.dashboard_news_recycler)).getChildAt(0), R.id.NewsDetail);
        taps.put(v -> v.findViewById(R.id.dashboard_results_title), R.id.Results);
        taps.put(v -> ((ViewGroup) v.findViewById(R.id.dashboard_results_recycler)).getChildAt(0), R.id.ResultDetail);
        taps.put(v -> v.findViewById(R.id.dashboard_timetable_title), R.id.TimetableNew);
        taps.put(v -> (View) v.findViewById(R.id.event_name).getParent(), R.id.TimetableEventDetail);
        taps.put(v -> v.findViewById(R.id.dashboard_enrollments_title), R.id.Enrollment_progress);
        taps.put(v -> v.findViewById(R.id.content_layout), R.id.Enrollment_progress);
        for (Map.Entry<Function<View, View>, Integer> tap : taps.entrySet()) {
            // The finder runs on a fresh dashboard each time, since views found before the last
            // navigation belong to a view no longer shown.
            tap.getKey().apply(dashboard(main)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Comparing entry names makes a failure show which destination was reached instead of
            // two numbers.
            assertEquals(main.getResources().getResourceEntryName(tap.getValue()),
                    main.getResources().getResourceEntryName(main.navController.getCurrentDestination().getId()));
            // Back to the dashboard before the next tap.
            main.navController.popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // TalkBack reads a news item's place among those shown
        View item = ((RecyclerView) dashboard(main).findViewById(R.id.dashboard_news_recycler)).getChildAt(0);
        assertTrue(item.getContentDescription().toString().startsWith("News item 1 of 2, Open day on 12 April"));
    }

    @Test
    public void checkInButtonOpensTheScanner() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // The button must be visible with this data, and its click must start the scanner activity
        // rather than move within the navigation graph.
        View button = dashboard(main).findViewById(R.id.check_in_button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsEveryBox() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        SwipeRefreshLayout swipe = dashboard(main).findViewById(R.id.swipe_refresh_layout);
        // Counted before pulling, so only the requests the pull causes are taken below.
        long before = backend.requests().size();

        pull(swipe);
        // At least five new requests, one per reloaded call; their order is not checked.
        TestBackend.idleUntil(() -> backend.requests().size() >= before + 5);

        // The count fits an int, as it came from size().
        List<String> reloaded = backend.requests().subList((int) before, backend.requests().size()).stream()
                .map(BackendStandIn.RecordedRequest::path).toList();
        // The list of reloaded paths is the failure message, showing what was asked instead.
        assertTrue(reloaded.toString(), reloaded.containsAll(List.of("/explorer/news", "/explorer/studyresults",
                "/explorer/timetable", "/explorer/enrollment-progress", "/explorer/timetable/subscriptions")));
    }

    @Test
    public void theUpdateCardClosesForTheRun() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View view = dashboard(main);

        // Closes the update card; the assertions below show it leaves the hierarchy while the
        // boxes stay.
        view.findViewById(R.id.app_update_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Null rather than hidden: the card's text view is no longer in the dashboard's view.
        assertTrue(view.findViewById(R.id.app_update_text) == null);
        assertTrue(Screens.visibleTexts(view).contains("Mathematics 1"));
    }
}
