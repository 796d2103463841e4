package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainScreenTest;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStandIn;

/** Exam registration configured without tabs and periods: the student's own exams in one list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class ExamListTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start(TestBackend.quietData("exam-list", data -> {
            data.getAsJsonObject("config").getAsJsonObject("exam_registration").getAsJsonObject("attributes")
                    .addProperty("has_tab", false);
            data.getAsJsonObject("config").getAsJsonObject("exam_registration").getAsJsonObject("attributes")
                    .addProperty("use_grouped_periods", false);
        }));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheStudentsExamsWithoutTabsOrPeriods() throws Exception {
        View list = AreaSteps.open(MainScreenTest.logInAsStudent(), "Exam registration", "Programming 3 exam");

        assertEquals(List.of("Programming 3 exam", "Programming 3", "Period 3", "English B1 exam", "English B1", "Period 4"),
                Screens.visibleTexts(list));
        // Takes the newest recorded request, which is expected to be the list's load.
        BackendStandIn.RecordedRequest last = backend.requests().get(backend.requests().size() - 1);
        assertEquals("/explorer/exam-registration", last.path());
        assertEquals("my_reg", last.query().get("type"));
    }
}
