/*
 * Tests presence registration with the served use_timetable switched on. At startup, the first
 * sample lesson is moved to run from five minutes ago until an hour from now, and each test then
 * replaces the timetable through setTimetable. Only the beacon of the current lesson's room must
 * post a presence, and that presence carries the lesson's event id. An empty timetable, or a
 * lesson without an end date, gives the message that there is no lesson now. Instrumenting
 * org.altbeacon gives this class its own sandbox, so the singleton manager is built here with
 * timetable mode on.
 */
package com.velsazo.mijnstucommapp.ui;

import static java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.TestBackend;

import java.time.LocalDateTime;
import java.util.UUID;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStandIn;

/**
 * Presence registration in timetable mode (the served use_timetable on): the screen hands the
 * manager today's lessons, whose rooms' beacons (sample data) it monitors. In a sandbox of its own
 * (the instrumented package makes Robolectric build one): the manager, a singleton, reads the
 * served config once, when first made, and the other tests make it with use_timetable off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.altbeacon")
public class PresenceRegistrationTimetableTest {
    /**
     * The rooms share this UUID, and the major and minor values tell them apart.
     */
    private static final Identifier UUID_OF_ROOMS = Identifier.fromUuid(UUID.fromString("6a1f4c2e-8b3d-4e5f-9a7b-0c1d2e3f4a5b"));
    private static BackendStandIn backend;
    /** Programming in Room A1.02 (beacon 2/1), running since five minutes. */
    private static JsonObject lessonNow;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once as the backend starts: timetable mode goes on in the served config, and the
        // first lesson is kept as lessonNow with its times moved relative to the current time.
        backend = TestBackend.startQuiet("presence-timetable", data -> {
            data.getAsJsonObject("config").getAsJsonObject("presence_registration").getAsJsonObject("attributes")
                    .addProperty("use_timetable", true);
            LocalDateTime now = LocalDateTime.now();
            lessonNow = data.getAsJsonArray("timetable").get(0).getAsJsonObject();
            // If the backend starts at 10:00, the lesson runs from 09:55 to 11:00, so the tests
            // must finish within that hour.
            lessonNow.addProperty("startDate", now.minusMinutes(5).format(ISO_LOCAL_DATE_TIME));
            lessonNow.addProperty("endDate", now.plusHours(1).format(ISO_LOCAL_DATE_TIME));
        });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Replaces the whole served timetable with the given lessons; called with no lessons, it
     * serves an empty timetable.
     */
    private static void setTimetable(JsonObject... lessons) {
        JsonArray timetable = new JsonArray();
        for (JsonObject lesson : lessons) {
            timetable.add(lesson);
        }
        backend.edit(data -> data.add("timetable", timetable));
    }

    private static void reportBeacon(int major, int minor) {
        // Every report here puts the beacon in range.
        RegionBootstrap.reportBeacon(true, UUID_OF_ROOMS, Identifier.fromInt(major), Identifier.fromInt(minor));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean posted() {
        // True once any POST to the presence endpoint has been recorded.
        return backend.requests().stream().anyMatch(r -> r.method().equals("POST") && r.path().equals("/explorer/presence"));
    }

    @Test
    public void theBeaconOfTheLessonsRoomRegistersThePresenceForTheLesson() throws Exception {
        setTimetable(lessonNow);
        PresenceRegistrationTest.setDevice(true, true, true);
        MainActivity main = MainScreenTest.logInAsStudent();
        TextView status = PresenceRegistrationTest.openScreen(main);
        // Today's lessons are fetched when the screen opens, so the test waits for the first
        // status.
        TestBackend.idleUntil(() -> status.getText().toString().equals(PresenceRegistrationTest.NOT_IN_THE_ROOM));

        // Lab B0.14's beacon: another room
        reportBeacon(2, 2);
        // A beacon from a room other than the lesson's room leaves the status unchanged and posts
        // nothing.
        assertEquals(PresenceRegistrationTest.NOT_IN_THE_ROOM, status.getText().toString());
        assertFalse(posted());

        // Major 2, minor 1 is the lesson's room.
        reportBeacon(2, 1);
        TestBackend.idleUntil(() -> status.getText().toString().equals("You are registered as present for your lesson."));
        JsonArray presences = backend.data().getAsJsonArray("presence");
        JsonObject presence = presences.get(presences.size() - 1).getAsJsonObject();
        // In timetable mode the presence carries the lesson's event id next to the beacon's minor
        // value.
        assertEquals("ev-1", presence.get("event_id").getAsString());
        assertEquals("1", presence.get("minor").getAsString());
    }

    @Test
    public void withoutALessonNowThereAreNoClasses() throws Exception {
        // Called with no lessons, so the timetable is served empty.
        setTimetable();
        MainActivity main = MainScreenTest.logInAsStudent();
        TextView status = PresenceRegistrationTest.openScreen(main);
        TestBackend.idleUntil(() -> status.getText().toString().equals("There is no lesson to register your presence for right now."));
    }

    @Test
    public void aLessonWithoutAnEndIsNoLessonNow() throws Exception {
        // A deep copy, so lessonNow keeps its end date for the other tests.
        JsonObject withoutEnd = lessonNow.deepCopy();
        withoutEnd.remove("endDate");
        setTimetable(withoutEnd);
        MainActivity main = MainScreenTest.logInAsStudent();
        // Only requests made after the log-in count, so an earlier timetable fetch does not end
        // the wait.
        int asked = backend.requests().size();
        TextView status = PresenceRegistrationTest.openScreen(main);
        // the answer with today's lessons, asked for as the screen shows, is handled
        TestBackend.idleUntil(() -> backend.requests().stream().skip(asked).anyMatch(r -> r.path().equals("/explorer/timetable")));
        // Seeing the request does not mean its answer has been handled; the pause and the idle let
        // the answer be processed before the status is read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("There is no lesson to register your presence for right now.", status.getText().toString());
    }
}
