package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenTest;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * More → Results: a tab per result type of the config, the results of the tab grouped by date,
 * newest first, with marks in the config's pass and fail colours; the search; a result's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {
    /**
     * Expected mark colours as packed ARGB ints, the same form getCurrentTextColor returns, so
     * they compare directly.
     */
    static final int PASS = 0xFF2E7D32;
    static final int FAIL = 0xFFD32F2F;
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start(TestBackend.quietData("results", data -> { }));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Returns the first row under results_container whose visible texts contain the name, and
     * fails the test when none does.
     */
    private static View row(View results, String name) {
        ViewGroup container = results.findViewById(R.id.results_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (Screens.visibleTexts(container.getChildAt(i)).contains(name)) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no result " + name);
    }

    private static int markColor(View results, String name) {
        return ((TextView) row(results, name).findViewById(R.id.result_mark)).getCurrentTextColor();
    }

    @Test
    public void showsEachTabsResultsByDateAndSearchesThem() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View results = AreaSteps.open(main, "Results", "Programming 2");

        // Tab labels come first, then each date followed by its results' name, code and mark. For
        // example, 8.1 in Programming 2 sorts above 4.8 in Statistics because its date is later.
        assertEquals(List.of("Exams", "Assignments", "07-02-2025", "Programming 2", "PRG2", "8.1",
                "20-11-2024", "Statistics", "STA1", "4.8", "18-11-2024", "Mathematics 1", "MAT1", "7.5"),
                Screens.visibleTexts(results));
        // 8.1 is a pass and 4.8 a fail in the config's colours.
        assertEquals(PASS, markColor(results, "Programming 2"));
        assertEquals(FAIL, markColor(results, "Statistics"));

        ((TabLayout) results.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The tab switch reloads the list, so the test waits for an assignment's name before
        // reading texts.
        AreaSteps.shows(main, "Project report");
        // Assignment marks are letters, and they take the same pass and fail colours: O in fail
        // colour, V in pass colour.
        assertEquals(List.of("Exams", "Assignments", "03-02-2025", "Presentation skills", "PRS1", "O",
                "20-12-2024", "Project report", "PRJ1", "V"), Screens.visibleTexts(results));
        assertEquals(FAIL, markColor(results, "Presentation skills"));
        assertEquals(PASS, markColor(results, "Project report"));
        // The Assignments tab's load, the newest request, asks for type=Assignment.
        assertEquals("Assignment", backend.requests().get(backend.requests().size() - 1).query().get("type"));

        ((TabLayout) results.findViewById(R.id.tab_layout)).getTabAt(0).select();
        AreaSteps.shows(main, "Programming 2");
        ((EditText) results.findViewById(R.id.search_input)).setText("sta");
        // The query sta leaves only the Statistics result. The search field's own text is the
        // first visible text, and the tab labels are gone from the list of texts.
        AreaSteps.shows(main, "Statistics");
        assertEquals(List.of("sta", "20-11-2024", "Statistics", "STA1", "4.8"),
                Screens.visibleTexts(results));
    }

    @Test
    public void aResultShowsItsFieldsAndLecturers() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // Clicking a row opens that result's detail.
        row(AreaSteps.open(main, "Results", "Statistics"), "Statistics").performClick();
        // Waits for the last lecturer, which is expected to be the last text the detail shows.
        View detail = AreaSteps.shows(main, "Lotte Bakker");

        assertEquals(R.id.ResultDetail, main.navController.getCurrentDestination().getId());
        // Title and mark first, then label and value pairs, then the lecturer names.
        assertEquals(List.of("Statistics", "4.8", "Mark", "4.8", "Sufficient", "No", "Test", "Final exam",
                "Test type", "Written exam", "Test date", "06-11-2024", "Weight", "1.0", "Credits", "4",
                "Attempt", "1", "Course code", "STA1", "Status", "Final", "Last changed", "20-11-2024",
                "Peter Janssen", "Lotte Bakker"), Screens.visibleTexts(detail));
        assertEquals(FAIL, ((TextView) detail.findViewById(R.id.result_detail_mark)).getCurrentTextColor());
    }

    @Test
    public void aBlankLecturerHidesNoOtherName() throws Exception {
        // A blank name between two names tests that an empty entry does not hide the ones after
        // it.
        JsonArray names = new JsonArray();
        names.add("Peter Janssen");
        names.add("");
        names.add("Lotte Bakker");
        backend.edit(data -> data.getAsJsonObject("studyresults").getAsJsonArray("student1").get(1).getAsJsonObject().add("lecturers", names));
        MainActivity main = MainScreenTest.logInAsStudent();
        row(AreaSteps.open(main, "Results", "Statistics"), "Statistics").performClick();
        AreaSteps.shows(main, "Lotte Bakker");
    }
}
