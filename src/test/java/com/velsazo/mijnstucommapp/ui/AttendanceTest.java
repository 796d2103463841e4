/*
 * Opens Attendance from the More menu as a logged-in student, with the attendance data served
 * unchanged. It checks the texts built from that data. It waits until the absence list has three
 * rows and the disclaimer has text. Then it compares the visible texts, the percentage's content
 * description and two rows of the list.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Attendance (More, Attendance): the shares, hours and recent absences of GET attendance and the disclaimer content. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The attendance data set is served without edits.
        backend = TestBackend.startQuiet("attendance", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void showsTheSharesHoursAbsencesAndDisclaimer() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View screen = MoreEntry.open(main, "Attendance").requireView();
        RecyclerView absences = screen.findViewById(R.id.rv_attendance_courses);
        // Waits for both the three rows and a non-empty disclaimer before any text is read.
        TestBackend.idleUntil(() -> absences.getChildCount() == 3
                && ((TextView) screen.findViewById(R.id.attendance_disclaimer)).length() > 0);

        List<String> texts = Screens.visibleTexts(screen);
        // The list's string is the failure message, so a mismatch shows every text found. 102.5 of
        // 120.0 hours is 85.4 %, and 85.4 + 7.9 + 5.0 + 1.7 makes 100.
        assertTrue(texts.toString(), texts.containsAll(List.of("85.4 % Attendance", "102.5 of 120.0 hours attended",
                "Minimum attendance: 80.0 %", "Authorized absence: 7.9 %\nUnauthorized absence: 5.0 %\nUnknown: 1.7 %",
                "Databases", "Web development",
                "Attendance is updated once a day; an absence reported today shows tomorrow.")));
        // read out as one sentence, the unknown share last
        assertTrue(((TextView) screen.findViewById(R.id.attendance_percentage)).getContentDescription().toString()
                .endsWith("Unknown 1.7%."));
        // The absence without a description is named by its type, and its line is its time alone.
        List<String> undescribed = Screens.visibleTexts(absences.getChildAt(1));
        assertEquals("Authorized absence", undescribed.get(0));
        // Trimming must leave the second text unchanged, so no stray space is left where a
        // description would go.
        assertEquals(undescribed.get(1).trim(), undescribed.get(1));
        // The first row's second text starts with its type followed by a space.
        assertTrue(Screens.visibleTexts(absences.getChildAt(0)).get(1).startsWith("Unauthorized absence "));
    }
}
