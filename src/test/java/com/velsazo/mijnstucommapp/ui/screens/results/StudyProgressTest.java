package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenTest;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStandIn;

/**
 * More → Study progress: a page per programme with its charts, the programme picker, and a
 * programme's detail with the courses of each of its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start(TestBackend.quietData("study-progress", data -> { }));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The chart's slices in order (done, gap, remaining, gap), to two decimals. */
    private static List<Float> slices(View page, int chartId) {
        // Rounds each value to two decimals through hundredths. For example, 7.1499 times 100 is
        // 714.99, which rounds to 715, giving 7.15.
        PieDataSet set = ((PieChart) page.findViewById(chartId)).getData().getDataSet();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(Math.round(set.getEntryForIndex(i).getValue() * 100) / 100f);
        }
        return values;
    }

    /** Opens the picker of the dropdown card and chooses its entry at index. */
    private static void pick(View card, int index) {
        ((ViewGroup) card).getChildAt(0).performClick();
        // Idling lets the picker dialog show before ShadowDialog is asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content view has the entry list as its first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(index).performClick();
        // Runs the work the chosen entry posts on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEachProgrammeWithItsCharts() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View screen = AreaSteps.open(main, "Study progress", "42 / 60");
        RecyclerView pages = screen.findViewById(R.id.recycler_view);

        assertEquals(List.of("Software developer", "Full-time, level 4", "Software developer", "42 / 60", "7.2", "70%",
                "Show details"), Screens.visibleTexts(pages.getChildAt(0)));
        // The gaps in the expected values are a hundredth of each chart's total: 0.6 of 60 points,
        // 0.1 of a 10 scale, and 1 of 100 percent.
        assertEquals(List.of(42f, 0.6f, 18f, 0.6f), slices(pages.getChildAt(0), R.id.study_progress_points_chart));
        // The average is shown as 7.2, but the chart holds the unrounded 7.15 and its rest, 2.85.
        assertEquals(List.of(7.15f, 0.1f, 2.85f, 0.1f), slices(pages.getChildAt(0), R.id.study_progress_average_chart));
        assertEquals(List.of(70f, 1f, 30f, 1f), slices(pages.getChildAt(0), R.id.study_progress_percentage_chart));

        // Picks the second programme from the first page's programme card.
        pick(pages.getChildAt(0).findViewById(R.id.study_progress_programme_card), 1);
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen).contains("English B1"));
        // The chosen programme's page is taken to be the pager's last child.
        View english = pages.getChildAt(pages.getChildCount() - 1);
        // all credits achieved: the ring is done all round
        assertEquals(List.of(100f, 0f, 0f, 0f), slices(english, R.id.study_progress_percentage_chart));
    }

    @Test
    public void aProgrammeShowsTheCoursesOfEachPart() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // The first page's Show details button opens that programme's detail.
        AreaSteps.open(main, "Study progress", "Show details").findViewById(R.id.study_progress_details_button).performClick();
        View detail = AreaSteps.shows(main, "Mathematics 1");

        assertEquals(R.id.StudyProgressDetail, main.navController.getCurrentDestination().getId());
        // The detail is loaded by programme id, which is the last path segment of the newest
        // request.
        assertEquals("/explorer/studyprogress/SD-2024", backend.requests().get(backend.requests().size() - 1).path());
        // Programme and part first, then each course's name, credits and mark. A course without a
        // numeric mark shows the letter V.
        assertEquals(List.of("Software developer", "Year 1", "Mathematics 1", "5.0", "7.5", "Statistics", "4.0", "4.8",
                "Project report", "3.0", "V"), Screens.visibleTexts(detail));

        // Picks the programme's second part, Year 2, and its course list is rebound.
        pick(detail.findViewById(R.id.study_progress_detail_program_card), 1);
        AreaSteps.shows(main, "Internship");
        assertEquals(List.of("Software developer", "Year 2", "Programming 2", "5.0", "8.1", "Internship", "30.0"),
                Screens.visibleTexts(detail));
        RecyclerView courses = detail.findViewById(R.id.course_list);
        // a course counted in percent shows its share as a chart
        PieDataSet internship = ((PieChart) courses.getChildAt(1).findViewById(R.id.course_completed_chart)).getData().getDataSet();
        // The internship's chart holds its completed share, 60, and the rest, 40, with values
        // adding up to 100.
        assertEquals(60f, internship.getEntryForIndex(0).getValue(), 0.01f);
        assertEquals(40f, internship.getEntryForIndex(1).getValue(), 0.01f);
    }
}
