/*
 * Checks the student card, absence and attendance screens against sample data trimmed for the
 * first student. The class setup removes that student's internship, absence and attendance
 * entries, empties the library card and switches off the card's photo, birth date and barcode.
 * Each test then logs in, opens a More entry and waits for the screen's placeholder. One backend
 * serves all three tests.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * The student card, absence and attendance screens when the backend has little for the student:
 * a card without internship, photo, birth date and barcode, no library card, no right to report sick (403), no attendance.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentCardAreaWithoutDataTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The lambda edits the served JSON. The backend starts once per class, so every change
        // here holds for every test.
        backend = TestBackend.startQuiet("student-card-area-without-data", data -> {
            data.getAsJsonObject("user").getAsJsonObject("student1").remove("internship");
            JsonObject card = data.getAsJsonObject("config").getAsJsonObject("student_card").getAsJsonObject("attributes");
            card.addProperty("show_photo", false);
            card.addProperty("show_birth_date", false);
            card.addProperty("show_barcode", false);
            // The library card is replaced by an empty object rather than removed, so student1's
            // entry exists but has no fields.
            data.getAsJsonObject("library_card").add("student1", new JsonObject());
            data.getAsJsonObject("absence").remove("student1");
            data.getAsJsonObject("attendance").remove("student1");
        });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void emptyStudentCardTabsSayWhatIsMissing() throws Exception {
        View screen = MoreEntry.open(MainScreenTest.logInAsStudent(), "Student card").requireView();
        // Waiting for the name first means the user data has arrived before the number and hidden
        // views are checked.
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen).contains("Student One"));
        assertTrue("the number without the photo, birth date and barcode that the config turns off",
                Screens.visibleTexts(screen).contains("Student number: 100234"));
        // Each view the config switched off must be GONE, not merely INVISIBLE, so it takes no
        // room on the card.
        for (int id : new int[] {R.id.student_card_photo, R.id.student_card_birth_date, R.id.student_card_barcode}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }

        // Tabs count from 0, the card's face; 2 is Internship and 3 is Library card.
        assertTrue(StudentCardTest.showTab(screen, 2).contains("No internship details available."));
        List<String> library = StudentCardTest.showTab(screen, 3);
        assertTrue(library.contains("No library card available."));
        // The empty card must also leave out the borrower line that a full card shows.
        assertTrue(library.stream().noneMatch(text -> text.startsWith("Borrower ID")));
    }

    @Test
    public void reportingSickIsRefused() throws Exception {
        View screen = MoreEntry.open(MainScreenTest.logInAsStudent(), "Absence").requireView();
        // Waiting on the refusal text ties the button check to the screen after the backend's
        // answer.
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen).contains("Reporting sick is not possible at the moment."));

        assertEquals(View.GONE, screen.findViewById(R.id.absence_report_button).getVisibility());
    }

    @Test
    public void attendanceWithoutDataSaysSo() throws Exception {
        View screen = MoreEntry.open(MainScreenTest.logInAsStudent(), "Attendance").requireView();
        TextView placeholder = screen.findViewById(R.id.attendance_placeholder);
        // The placeholder is found before the wait, so it is already in the layout; the wait is on
        // its visibility, not its presence.
        TestBackend.idleUntil(() -> placeholder.getVisibility() == View.VISIBLE);

        assertEquals("No attendance data available.", placeholder.getText().toString());
    }
}
