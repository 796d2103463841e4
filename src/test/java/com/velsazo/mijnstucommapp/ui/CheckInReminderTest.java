/*
 * Checks that an approved space registration leads to a check-in reminder that opens the check-in
 * screen. The backend's campus data gets an approved registration for the student. Opening Check
 * in must schedule one alarm, and firing it must post one notification naming the space and
 * schedule the next alarm. Sending the notification's content intent must bring the main activity
 * to the check-in destination. The alarm and notification managers are Robolectric shadows, so the
 * alarm fires only when the test fires it.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.backend.BackendStandIn;

/**
 * The check-in reminder: an approved registration sets its alarm, which posts the reminder; the
 * reminder opens check-in. The data: the student is checked in at Study hall A.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInReminderTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Appends an APPROVED registration at Study hall A to student1's list; the reminder text
        // names this space.
        backend = TestBackend.startQuiet("campus", data -> data.getAsJsonObject("space_registrations").getAsJsonArray("student1")
                .add(JsonParser.parseString("{\"id\": 2, \"space\": {\"id\": 11, \"title\": \"Study hall A\"}, \"status\": \"APPROVED\"}")));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theReminderOfARegistrationOpensCheckIn() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        MoreEntry.open(main, "Check in");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set after the registrations load, so the test waits until exactly one is
        // scheduled.
        TestBackend.idleUntil(() -> alarms.getScheduledAlarms().size() == 1);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper lets the work started by the alarm finish before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification, from the one alarm fired.
        assertEquals(1, posted.size());
        assertEquals(main.getString(R.string.check_in_notification_title), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You are checked in at Study hall A", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // the receiver sets the next reminder
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Sending the content intent starts the app; the activity that follow returns must reach
        // the CheckIn destination.
        posted.get(0).contentIntent.send();
        MainActivity opened = (MainActivity) StartApp.follow(main);
        TestBackend.idleUntil(() -> opened.navController.getCurrentDestination().getId() == R.id.CheckIn);
    }
}
