package com.velsazo.mijnstucommapp.ui.screens.results;

import android.view.View;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenTest;
import com.velsazo.rocnijmegen.R;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * Screens whose load fails (the backend is gone after the log-in, or refuses the call) say that
 * their data could not be retrieved. Each test has its own backend on the same port.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedLoadsTest {
    /**
     * Passed to Paths.get, so it holds the path of the prepared data that TestBackend.quietData
     * gives back.
     */
    private static String data;
    private static int port;
    private BackendStandIn backend;

    @BeforeClass
    public static void choosePort() throws Exception {
        // the first programme's details are missing
        data = TestBackend.quietData("failed-loads", d -> d.getAsJsonObject("studyprogress").getAsJsonArray("student1")
                .get(0).getAsJsonObject().remove("components"));
        BackendStandIn first = TestBackend.start(data);
        port = first.port();
        first.stop();
    }

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(Paths.get(data), port);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void resultsAndStudyProgressSayTheyCouldNotBeRetrieved() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        backend.stop();

        AreaSteps.open(main, "Results", "Unable to retrieve your results. Please try again later.");
        AreaSteps.open(main, "Study progress", "Unable to retrieve your study progress. Please try again later.");
    }

    @Test
    public void aProgrammeSaysItsCoursesCouldNotBeRetrieved() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // The programme list still loads. Only the detail of the programme whose components were
        // removed fails.
        View programme = AreaSteps.open(main, "Study progress", "Show details");

        programme.findViewById(R.id.study_progress_details_button).performClick();
        AreaSteps.shows(main, "Unable to retrieve your results. Please try again later.");
    }
}
