/*
 * Opens Absence from the More menu as a logged-in student, with the absence data served unchanged.
 * It waits for the report button, confirms the dialog and checks the entry the backend stored.
 * Going back and reopening the screen then checks that the next answer shows the report. Both the
 * screen's texts and the backend's stored data are checked.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/** Absence (More, Absence): today's state (GET absence) and reporting sick (POST absence) after the dialog. */
@RunWith(RobolectricTestRunner.class)
public class AbsenceTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The empty edit serves the absence data set as it is.
        backend = TestBackend.startQuiet("absence", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void reportingSickSendsTheReportAndTheNextAnswerShowsIt() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View screen = MoreEntry.open(main, "Absence").requireView();
        View report = screen.findViewById(R.id.absence_report_button);
        // The button is visible only after the screen has its answer, so the click waits for it.
        TestBackend.idleUntil(() -> report.getVisibility() == View.VISIBLE);

        report.performClick();
        ModalDialogBinding dialog = MainDialogs.await(main, ModalDialogFragment.class);
        assertEquals("Report sick", dialog.title.getText().toString());
        assertEquals("Do you want to report sick for today?", dialog.message.getText().toString());
        // Confirming the dialog is what sends the report.
        dialog.positiveButton.performClick();
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen).contains("You are reported sick"));
        // The first entry of student1's absence list is the one just sent.
        JsonObject sent = backend.data().getAsJsonObject("absence").getAsJsonArray("student1").get(0).getAsJsonObject();
        assertEquals("Reported sick in the app", sent.get("description").getAsString());
        // The expected date is today's date taken in UTC.
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), sent.get("date").getAsString());

        // Back, then an idle main looper, closes the screen before it is opened again, so the
        // reopened screen loads anew.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View again = MoreEntry.open(main, "Absence").requireView();
        TestBackend.idleUntil(() -> Screens.visibleTexts(again).contains("Reported sick in the app"));
        // The full ordered list of visible texts fixes the layout of the reported state.
        assertEquals(List.of("You are reported sick", "Your sick report has been sent.", "Reported sick in the app"),
                Screens.visibleTexts(again));
    }
}
