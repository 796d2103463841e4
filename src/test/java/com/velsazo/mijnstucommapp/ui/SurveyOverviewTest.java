package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyQuestionsActivity;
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
 * The surveys overview (More → Surveys while more than one survey is open): the open and the
 * skipped surveys, not the completed one; a survey opens the survey screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurveyOverviewTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("survey-overview", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theOpenSurveysAreListedAndOneOpens() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // the More menu lists its survey entry once the surveys are in
        TestBackend.idleUntil(() -> main.binding.bottomNavigation.getBadge(R.id.More) != null
                && main.binding.bottomNavigation.getBadge(R.id.More).isVisible());
        RecyclerView surveys = MoreEntry.open(main, "Surveys").requireView().findViewById(R.id.recycler_view);
        assertEquals(R.id.SurveyChooser, main.navController.getCurrentDestination().getId());
        TestBackend.idleUntil(() -> surveys.getChildCount() == 2);
        Screens.writePng(main, "survey-overview");
        // the skipped course evaluation and the open campus survey; the completed intake is left out
        assertEquals(List.of("Course evaluation", "Open until 31-12-2035"), Screens.visibleTexts(surveys.getChildAt(0)));
        assertEquals("Campus facilities", Screens.visibleTexts(surveys.getChildAt(1)).get(0));

        surveys.getChildAt(0).performClick();
        SurveyQuestionsActivity survey = (SurveyQuestionsActivity) StartApp.follow(main);
        assertEquals("course-evaluation-2024", survey.getIntent().getStringExtra("survey_id"));
        TestBackend.idleUntil(() -> survey.binding.surveyQuestions.getChildCount() > 0);
    }
}
