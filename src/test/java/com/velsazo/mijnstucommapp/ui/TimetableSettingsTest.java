/*
 * Drives the timetable settings screens by tapping and typing, and checks both what they show and
 * what the BackendStandIn recorded. The backend and its data file path are static and shared by
 * all tests. After each test, freshData starts the backend again from that file on the same port,
 * so a subscription added or removed in one test does not carry into the next. Tests read the
 * backend's live JSON (subscriptions) and its request log (asked) to confirm that a tap reached
 * the server. TimetableScreens helpers open, page and settle the screens, and the last test serves
 * a data file with a room search type.
 */
package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.TimetableScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivity;
import com.velsazo.rocnijmegen.R;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStandIn;

/**
 * The timetable settings, opened from the overview's toolbar after a student's log-in: the day or
 * week choice and the hidden free days, which the overview follows, and the student's
 * subscriptions: a class searched and added, one of its options switched off, the class removed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimetableSettingsTest {
    private static BackendStandIn backend;

    /**
     * Path returned by quietData and kept, because restart reads the same file again through
     * Paths.get after every test.
     */
    private static String data;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The empty lambda leaves the "timetable" data as it is, whereas the room test passes a
        // lambda that edits the config attributes.
        data = TestBackend.quietData("timetable", change -> { });
        backend = TestBackend.start(data);
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the instance the last restart left in the field, not the one started in
        // startBackend.
        backend.stop();
    }

    @After
    public void freshData() throws Exception {
        // restart returns a newly started instance, so the field must be replaced. This also
        // undoes the room test's own restart, bringing back the original data file.
        backend = restart(backend, data);
    }

    private static View screen(TimetableSettingsActivity settings) {
        // Follows the activity's current navigation destination (the settings list, search or
        // detail), so callers must fetch views through it again after each navigation.
        return shown(settings).requireView();
    }

    private static JsonArray subscriptions() {
        // The backend's stored subscriptions for student1. The add test waits for this array to
        // reach 2 entries to know the added class was saved on the server.
        return backend.data().getAsJsonObject("timetable_subscriptions").getAsJsonArray("student1");
    }

    private static boolean asked(String method, String path) {
        // Matches method and path exactly; the search test checks query parameters separately
        // through query().
        return backend.requests().stream().anyMatch(r -> r.method().equals(method) && r.path().equals(path));
    }

    @Test
    public void dayViewAndHiddenFreeDaysReachTheOverview() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableSettingsActivity settings = openSettings(main, openTimetable(main));
        View hideFreeDays = screen(settings).findViewById(R.id.timetable_settings_hide_free_days);
        // The switch is visible before any tab is tapped, so the week view is the starting choice.
        assertEquals(View.VISIBLE, hideFreeDays.getVisibility());

        screen(settings).findViewById(R.id.timetable_settings_day_tab).performClick();
        settle();
        // The same hideFreeDays view is checked again, now hidden by the day tab.
        assertEquals("only for the week view", View.GONE, hideFreeDays.getVisibility());
        Screens.writePng(settings, "timetable_settings_day");
        settings.finish();
        // Leaving and reopening the timetable makes the overview load again with the new day-view
        // setting.
        TimetableOverviewFragment overview = reopenTimetable(main);
        // this week's Monday, a day of its own
        pageTo(overview, 1000 - LocalDate.now().getDayOfWeek().getValue() + 1);
        // A day page lists each event as time, subject and room, in order. equals fails on any
        // extra or missing text.
        assertEquals(List.of("08:30 - 10:00", "Programming", "Room A1.02", "10:30 - 12:00", "Databases", "Lab B0.14"),
                shownPageTexts(overview));
        Screens.writePng(main, "timetable_day");

        settings = openSettings(main, overview);
        screen(settings).findViewById(R.id.timetable_settings_week_tab).performClick();
        settle();
        hideFreeDays.performClick();
        settle();
        settings.finish();
        overview = reopenTimetable(main);
        List<String> week = shownPageTexts(overview);
        // With free days hidden, one week page holds events of several days and no empty-state
        // text.
        assertTrue(week.toString(), week.containsAll(List.of("Programming", "Networks", "Career coaching")));
        assertFalse(week.toString(), week.contains(main.getString(R.string.timetable_card_no_events_empty_state)));
    }

    @Test
    public void aClassSearchedAndAddedShowsItsChosenOptionsUntilItIsRemoved() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableSettingsActivity settings = openSettings(main, openTimetable(main));
        screen(settings).findViewById(R.id.timetable_settings_search_button).performClick();
        settle();
        // In this config the search button moves to a destination inside the same activity; the
        // wizard test instead gets a new activity.
        assertEquals(R.id.TimetableSubscriptionSearch, settings.navController.getCurrentDestination().getId());
        ((EditText) screen(settings).findViewById(R.id.timetable_search_input)).setText("2B");
        RecyclerView results = screen(settings).findViewById(R.id.timetable_search_results);
        // Results come from the backend after the text changes, so the test waits for them before
        // taking the screenshot.
        TestBackend.idleUntil(() -> Screens.visibleTexts(results).contains("Class 2B"));
        Screens.writePng(settings, "timetable_search");

        tapRow(results, "Class 2B");
        // The confirmation is a DialogFragment in the nav host, which dialog() finds as the last
        // child fragment.
        assertTrue(Screens.visibleTexts(dialog(settings)).contains("Do you want to add Class 2B to your timetables?"));
        dialog(settings).findViewById(R.id.positive_button).performClick();
        // Waits on the server's data instead of the screen, so the add is known to be stored
        // before navigating back.
        TestBackend.idleUntil(() -> subscriptions().size() == 2);
        // Going back returns to the settings list, which has to show the new class before it can
        // be tapped.
        settings.onBackPressed();
        settle();
        RecyclerView list = screen(settings).findViewById(R.id.timetable_settings_subscription_list);
        TestBackend.idleUntil(() -> Screens.visibleTexts(list).contains("Class 2B"));

        tapRow(list, "Class 2B");
        assertEquals(R.id.TimetableSubscriptionDetail, settings.navController.getCurrentDestination().getId());
        RecyclerView options = screen(settings).findViewById(R.id.timetable_subscription_detail_list);
        // The detail list must show exactly these two options in this order before one is tapped.
        TestBackend.idleUntil(() -> Screens.visibleTexts(options).equals(List.of("Mathematics", "Dutch")));
        tapRow(options, "Dutch");
        // Tapping Dutch switches it off. The PUT on the option's own path is checked in the
        // request log, not in the stored data.
        TestBackend.idleUntil(() -> asked("PUT", "/explorer/timetable/subscriptions/class-2b/children/class-2b-dutch"));
        Screens.writePng(settings, "timetable_subscription_options");
        settings.finish();
        TimetableOverviewFragment overview = reopenTimetable(main);
        // Waiting for Mathematics first means the missing Dutch below comes from the loaded page,
        // not from a page still loading.
        TestBackend.idleUntil(() -> shownPageTexts(overview).contains("Mathematics"));
        assertFalse("the option switched off", shownPageTexts(overview).contains("Dutch"));

        settings = openSettings(main, overview);
        tapRow(screen(settings).findViewById(R.id.timetable_settings_subscription_list), "Class 2B");
        screen(settings).findViewById(R.id.timetable_subscription_detail_remove).performClick();
        settle();
        assertTrue(Screens.visibleTexts(dialog(settings)).contains("Do you want to remove Class 2B from your timetables?"));
        dialog(settings).findViewById(R.id.positive_button).performClick();
        TestBackend.idleUntil(() -> asked("DELETE", "/explorer/timetable/subscriptions/class-2b"));
        // settings is reassigned above, so the lambda needs this effectively final copy.
        TimetableSettingsActivity shownSettings = settings;
        // Class 1A still shown with Class 2B gone confirms that the list reloaded after the DELETE
        // and kept the first subscription.
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen(shownSettings)).contains("Class 1A")
                && !Screens.visibleTexts(screen(shownSettings)).contains("Class 2B"));
        settings.finish();
        TimetableOverviewFragment after = reopenTimetable(main);
        // The removed class's Mathematics leaves the overview while Networks from the remaining
        // subscription stays.
        TestBackend.idleUntil(() -> !shownPageTexts(after).contains("Mathematics"));
        assertTrue(shownPageTexts(after).contains("Networks"));
    }

    /** Logs in, opens the settings' search and taps its search type card, which shows the types. */
    private static TimetableSettingsActivity openSearchTypes() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableSettingsActivity settings = openSettings(main, openTimetable(main));
        screen(settings).findViewById(R.id.timetable_settings_search_button).performClick();
        settle();
        ((android.view.ViewGroup) screen(settings).findViewById(R.id.timetable_search_type_card)).getChildAt(0).performClick();
        settle();
        return settings;
    }

    @Test
    public void aSearchOfAnotherTypeAndASearchWithoutMatch() throws Exception {
        TimetableSettingsActivity settings = openSearchTypes();
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        // The type rows are the RecyclerView that is the first child of the dialog's content view.
        RecyclerView typeRows = (RecyclerView) ((android.view.ViewGroup) types.findViewById(android.R.id.content)).getChildAt(0);
        tapRow(typeRows, "Teacher");
        // Choosing a type closes the dialog and changes the input hint to that type.
        assertFalse(types.isShowing());
        EditText query = screen(settings).findViewById(R.id.timetable_search_input);
        assertEquals("Search for a teacher", query.getHint().toString());

        query.setText("zzz");
        View placeholder = screen(settings).findViewById(R.id.timetable_search_placeholder);
        // For a query with no match, the placeholder shows only the not-found string.
        TestBackend.idleUntil(() -> Screens.visibleTexts(placeholder).equals(List.of(settings.getString(R.string.placeholder_subscriptions_not_found))));

        query.setText("Jan");
        RecyclerView results = screen(settings).findViewById(R.id.timetable_search_results);
        TestBackend.idleUntil(() -> Screens.visibleTexts(results).contains("Jan de Vries"));
        // Once results arrive, the placeholder is hidden again.
        assertEquals(View.GONE, placeholder.getVisibility());
        // The type id and the typed text both travel as query parameters of the search request.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/timetable/search")
                && r.query().get("type").equals("timetable_type_teacher") && r.query().get("query").equals("Jan")));
    }

    @Test
    public void aSearchTypeWithoutAStringOfItsOwnShowsItsServedName() throws Exception {
        // Serves class and room as search types with the names "Class,Room". The @After restart
        // goes back to the plain timetable data.
        backend = restart(backend, TestBackend.quietData("timetable-room", change -> {
            JsonObject attributes = change.getAsJsonObject("config").getAsJsonObject("timetable").getAsJsonObject("attributes");
            attributes.addProperty("search_types", "timetable_type_class,timetable_type_room");
            attributes.addProperty("search_type_names", "Class,Room");
        }));
        TimetableSettingsActivity settings = openSearchTypes();
        tapRow((RecyclerView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), "Room");
        // The served name "Room" appears in lower case in the hint.
        assertEquals("Search for a room", ((EditText) screen(settings).findViewById(R.id.timetable_search_input)).getHint().toString());
    }
}
