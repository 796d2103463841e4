/*
 * Logs a student in and checks the order of the main screen's dialogs through MainDialogs.await,
 * which also asserts that exactly one dialog is showing each time. The backend starts once per
 * class and records requests across all tests, so tests compare counts or slices taken before and
 * after. Some tests change the default time zone for both Java and Joda-Time; restoreZone puts
 * both back after each test. The tests cover the status message before the survey prompt, OK
 * keeping the status message away after the hourly check, Later scheduling a reminder job, and the
 * time-zone notice appearing first and only once.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.data.services.SurveyRemindNotificationService;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.mijnstucommapp.ui.views.status_message.StatusMessageFragment;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.TimeZone;

import app.settings.AppPreferences;
import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/**
 * The main screen's dialog chain with the sample data (a status message and an optional survey):
 * one dialog at a time, the status message before the survey prompt, and the time-zone notice
 * before both.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogChainTest {
    /**
     * Its request log grows over the whole class, so tests take its size or count before they act.
     */
    private static BackendStandIn backend;
    /**
     * JUnit builds a new instance for each test, so these fields hold the zones in effect before
     * the test runs.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final DateTimeZone jodaZone = DateTimeZone.getDefault();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void restoreZone() {
        // Both defaults are restored because setZone always changes them together.
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    /** The device's time zone, as Java and Joda-Time read it. */
    private static void setZone(TimeZone timeZone) {
        TimeZone.setDefault(timeZone);
        // Setting both keeps code that reads Java's zone and code that reads Joda-Time's zone in
        // agreement.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(timeZone));
    }

    private static long mainMessageRequests() {
        // Counts every request so far whose path ends in /messages and whose query has type 2, the
        // same type passed to setRequestDate below.
        return backend.requests().stream()
                .filter(r -> r.path().endsWith("/messages") && "2".equals(r.query().get("type"))).count();
    }

    @Test
    public void theStatusMessageComesAloneAndTheSurveyPromptAfterItCloses() throws Exception {
        // Taken before the log-in, so the sublist below looks only at requests made during this
        // test.
        int earlier = backend.requests().size();
        MainActivity main = MainScreenTest.logInAsStudent();

        ModalDialogBinding status = MainDialogs.await(main, StatusMessageFragment.class);
        assertEquals("New timetable view", status.title.getText().toString());
        assertEquals("Read more", status.negativeButton.getText().toString());
        assertFalse("surveys are asked for only after the status message", backend.requests()
                .subList(earlier, backend.requests().size()).stream().anyMatch(r -> r.path().endsWith("/surveys")));

        // The positive button closes the status message, after which the survey prompt is awaited.
        status.positiveButton.performClick();
        ModalDialogBinding survey = MainDialogs.await(main, ModalDialogFragment.class);
        assertEquals("Course evaluation", survey.title.getText().toString());
    }

    @Test
    public void okOnTheStatusMessageKeepsItAwayPastTheHourlyCheck() throws Exception {
        // midday, so that the day the message is put away for has hours left
        setZone(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // The offset is 12 minus the current UTC hour, which makes local time noon: at 09:00 UTC
        // the offset is +3 and 12:00 local, at 23:00 UTC it is -11 and still 12:00 local; every
        // result falls between -11 and +12.
        MainActivity main = MainScreenTest.logInAsStudent();
        MainDialogs.await(main, StatusMessageFragment.class).positiveButton.performClick();
        // The number of message requests right after OK; it must not grow later.
        long asked = mainMessageRequests();
        // 61 minutes later: past the hour between two requests for the message
        new AppPreferences(main).setRequestDate(new Date(System.currentTimeMillis() - 61 * 60_000L), 2);

        // The request date for type 2 is moved back 3,660,000 ms (61 × 60,000), so a freshly built
        // activity would be due to ask again if OK had not put the message away.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the survey prompt comes after the status message's turn
        MainDialogs.await(next, ModalDialogFragment.class);
        // An equal count means the new activity made no request for the message.
        assertEquals(asked, mainMessageRequests());
    }

    @Test
    public void laterOnTheOptionalSurveySchedulesTheReminder() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        MainDialogs.await(main, StatusMessageFragment.class).positiveButton.performClick();
        ModalDialogBinding survey = MainDialogs.await(main, ModalDialogFragment.class);
        // The optional survey's negative button reads Later; pressing it should close the prompt
        // and schedule the job.
        assertEquals("Later", survey.negativeButton.getText().toString());

        survey.negativeButton.performClick();
        // Waits until no dialog is showing, so the job is looked up only after Later has been
        // handled.
        TestBackend.idleUntil(() -> MainDialogs.shown(main).isEmpty());
        // The reminder is looked up by job id 1 in the platform job scheduler; null means nothing
        // was scheduled.
        JobInfo reminder = ((JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertNotNull(reminder);
        assertEquals(SurveyRemindNotificationService.class.getName(), reminder.getService().getClassName());
    }

    @Test
    public void aNewDeviceTimeZoneIsNoticedOnceBeforeTheOtherDialogs() throws Exception {
        setZone(TimeZone.getTimeZone("Europe/Amsterdam"));
        MainActivity main = MainScreenTest.logInAsStudent();
        // The first run in Amsterdam shows only the status message, with no notice.
        MainDialogs.await(main, StatusMessageFragment.class);

        setZone(TimeZone.getTimeZone("Asia/Tokyo"));
        MainActivity abroad = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second activity runs after the zone changes to Tokyo, and the first dialog it shows
        // must be the notice naming both zones.
        ModalDialogBinding notice = MainDialogs.await(abroad, ModalDialogFragment.class);
        assertEquals("Different time zone", notice.title.getText().toString());
        assertTrue(notice.message.getText().toString().contains("Asia/Tokyo"));
        assertTrue(notice.message.getText().toString().contains("Europe/Amsterdam"));
        notice.positiveButton.performClick();
        // After the notice is closed, the survey prompt follows.
        assertEquals("Course evaluation", MainDialogs.await(abroad, ModalDialogFragment.class).title.getText().toString());

        // A third start still in Tokyo goes straight to the survey, so the notice shows only once
        // for the change.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Course evaluation", MainDialogs.await(later, ModalDialogFragment.class).title.getText().toString());
    }
}
