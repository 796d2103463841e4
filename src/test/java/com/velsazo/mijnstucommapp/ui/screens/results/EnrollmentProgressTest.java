package com.velsazo.mijnstucommapp.ui.screens.results;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenTest;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStandIn;

/**
 * More → Enrollment progress: the steps of an enrollment with their states, the enrollment picker,
 * and an enrollment opened from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class EnrollmentProgressTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The empty edit leaves the sample data as it is.
        backend = TestBackend.start(TestBackend.quietData("enrollment", data -> { }));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void showsTheStepsWithTheirStatesAndPicksAnotherEnrollment() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View screen = AreaSteps.open(main, "Enrollment progress", "Upload your diploma");
        RecyclerView steps = screen.findViewById(R.id.rv_registration);

        assertEquals(List.of("Enrollment 2025-2026", "1 of 4 completed", "Request enrollment", "Your request was received.",
                "01-05-2025", "Completed", "Upload your diploma", "Upload a copy of your diploma.", "15-06-2025",
                "Action required", "Intake interview", "We will plan your intake.", "01-07-2025", "In progress",
                "Tuition fees", "Status unknown"), Screens.visibleTexts(steps));
        // Child 0 is the header with the title and the count, so colours are read from child 1 on.
        // The four step rows give one colour per state: Completed green, Action required red, In
        // progress orange, Status unknown grey.
        List<Integer> colours = new ArrayList<>();
        for (int i = 1; i < steps.getChildCount(); i++) {
            colours.add(((TextView) steps.getChildAt(i).findViewById(R.id.registration_item_status)).getCurrentTextColor());
        }
        assertEquals(List.of(main.getColor(R.color.green), main.getColor(R.color.result_red),
                main.getColor(R.color.result_orange), main.getColor(R.color.grayb9)), colours);

        // Clicking the header opens the picker dialog, and idling the main looper lets it show
        // before ShadowDialog is asked for the latest one.
        steps.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In the picker, the content view's first child holds the entries, and its child 1 is the
        // second enrollment.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Waiting for that enrollment's step text confirms the same RecyclerView was rebound
        // before its texts are compared.
        AreaSteps.shows(main, "Choose your minor");
        assertEquals(List.of("Minor Data Science", "1 of 1 completed", "Choose your minor", "Your choice was registered.",
                "Completed"), Screens.visibleTexts(steps));
    }

    @Test
    public void theDashboardOpensTheEnrollmentItShows() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // Index 1 of student1's enrollments is the minor one. Gson turns it into the model type
        // that the view model method takes.
        EnrollmentProgress minor = new Gson().fromJson(backend.data().getAsJsonObject("enrollment_progress")
                .getAsJsonArray("student1").get(1), EnrollmentProgress.class);
        new ViewModelProvider(main).get(DashboardViewModel.class).openEnrollmentProgressDetail(minor);

        View screen = AreaSteps.shows(main, "Choose your minor");
        // The view model call must navigate, not only load data, so the current destination is
        // checked before the texts.
        assertEquals(R.id.Enrollment_progress, main.navController.getCurrentDestination().getId());
        assertEquals("Minor Data Science", Screens.visibleTexts(screen.findViewById(R.id.rv_registration)).get(0));
    }
}
