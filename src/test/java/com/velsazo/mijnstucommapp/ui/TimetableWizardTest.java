/*
 * Runs the subscription wizard from start to end against one BackendStandIn started for the whole
 * class. Its data turns show_subscription_wizard on and use_new_timetable_backend off. No restart
 * happens between tests, so the added subscription stays in the backend until the class ends. The
 * test steps through the wizard by visible text and confirms in a dialog. It then checks the
 * stored subscription JSON, the overview's events, and that switching an option on later stores
 * both options.
 */
package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.TimetableScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivity;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardActivity;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/**
 * The subscription wizard, where the served timetable module shows it instead of the search, on a
 * config whose timetable loads its events as one list (GET timetable) instead of grouped by day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimetableWizardTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The lambda edits the served config's timetable attributes before the backend starts.
        backend = TestBackend.start(TestBackend.quietData("timetable-wizard", data -> {
            JsonObject attributes = data.getAsJsonObject("config").getAsJsonObject("timetable").getAsJsonObject("attributes");
            attributes.addProperty("show_subscription_wizard", true);
            attributes.addProperty("use_new_timetable_backend", false);
        }));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Waits until the text appears, then clicks every row containing it, not just the first. Each
     * click goes to the row's choice button where one exists, otherwise to the row itself.
     */
    private static void tapText(TimetableSubscriptionWizardActivity wizard, String text) throws InterruptedException {
        ViewGroup rows = wizard.findViewById(R.id.timetable_wizard_results);
        TestBackend.idleUntil(() -> Screens.visibleTexts(rows).contains(text));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (Screens.visibleTexts(row).contains(text)) {
                View button = row.findViewById(R.id.timetable_wizard_choice_button);
                (button != null ? button : row).performClick();
            }
        }
        // A single settle after the clicks lets the next wizard step load its rows.
        settle();
    }

    private static View dialog(TimetableSubscriptionWizardActivity wizard) {
        // Unlike TimetableScreens.dialog, this looks in the activity's own fragment manager and
        // takes the last fragment as the dialog.
        List<Fragment> shown = wizard.getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).requireDialog().getWindow().getDecorView();
    }

    @Test
    public void theWizardStepsToAClassAndAddsItWithTheChosenOption() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TimetableOverviewFragment overview = openTimetable(main);
        assertTrue(shownPageTexts(overview).contains("Networks"));
        // With use_new_timetable_backend off, the week is asked for as one GET of
        // /explorer/timetable carrying start_date.
        assertTrue("the week as one list", backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/timetable")
                && r.query().containsKey("start_date")));
        TimetableSettingsActivity settings = openSettings(main, overview);
        shown(settings).requireView().findViewById(R.id.timetable_settings_search_button).performClick();
        // Here the search button starts a separate wizard activity, which StartApp.follow returns.
        TimetableSubscriptionWizardActivity wizard = (TimetableSubscriptionWizardActivity) StartApp.follow(settings);

        // The first step lists groups, and choosing Engineering leads to its classes.
        tapText(wizard, "Engineering");
        tapText(wizard, "Class 2B");
        assertTrue(Screens.visibleTexts(wizard.getWindow().getDecorView()).containsAll(List.of("Mathematics", "Dutch")));
        tapText(wizard, "Mathematics");
        Screens.writePng(wizard, "timetable_wizard_options");
        wizard.findViewById(R.id.timetable_wizard_primary_action).performClick();
        settle();
        dialog(wizard).findViewById(R.id.positive_button).performClick();
        // The class's first entry is at index 0, so a size of 2 means the added class was stored.
        TestBackend.idleUntil(() -> backend.data().getAsJsonObject("timetable_subscriptions").getAsJsonArray("student1").size() == 2);

        JsonObject added = backend.data().getAsJsonObject("timetable_subscriptions").getAsJsonArray("student1").get(1).getAsJsonObject();
        assertEquals("Class 2B", added.get("name").getAsString());
        // Only the chosen option is stored, as an id and name pair. Gson's toString gives compact
        // JSON, so the exact string compare holds.
        assertEquals("[{\"id\":\"class-2b-math\",\"name\":\"Mathematics\"}]", added.get("enabledTimetableOptions").toString());
        wizard.finish();
        // Finishing both activities returns to the main screen so the overview can be reopened.
        settings.finish();
        TimetableOverviewFragment after = reopenTimetable(main);
        TestBackend.idleUntil(() -> shownPageTexts(after).contains("Mathematics"));
        assertFalse(shownPageTexts(after).contains("Dutch"));

        // its options, loaded on its detail screen; switching one on sends all chosen ones
        TimetableSettingsActivity again = openSettings(main, after);
        RecyclerView subscriptions = shown(again).requireView().findViewById(R.id.timetable_settings_subscription_list);
        TestBackend.idleUntil(() -> Screens.visibleTexts(subscriptions).contains("Class 2B"));
        tapRow(subscriptions, "Class 2B");
        RecyclerView options = shown(again).requireView().findViewById(R.id.timetable_subscription_detail_list);
        TestBackend.idleUntil(() -> Screens.visibleTexts(options).equals(List.of("Mathematics", "Dutch")));
        tapRow(options, "Dutch");
        // Index 1 is the Class 2B entry added above; its enabled options grow from 1 to 2 once
        // Dutch is on.
        TestBackend.idleUntil(() -> backend.data().getAsJsonObject("timetable_subscriptions").getAsJsonArray("student1")
                .get(1).getAsJsonObject().getAsJsonArray("enabledTimetableOptions").size() == 2);
    }
}
