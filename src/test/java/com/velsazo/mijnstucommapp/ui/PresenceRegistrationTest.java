/*
 * Tests presence registration in room mode against the presence sample data. A beacon report
 * through RegionBootstrap must lead to a POST presence carrying the beacon's identifiers. Leaving
 * the room starts the away time, and once the served 300-second limit passes, a PATCH clears the
 * presence. If the backend refuses that PATCH, the away time starts again. Changing the Bluetooth,
 * permission and location state through setDevice changes the status message, and logging out also
 * clears the presence. The manager is a singleton, so the After method empties its regions in
 * range between tests.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationManager;
import com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationViewModel;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppSettings;

import stubs.backend.BackendStandIn;

/**
 * Presence registration (More, Presence registration) with the served module on: the beacon of
 * the app's registration room comes into range (reported through the beacon library's stand-in),
 * the presence is registered (POST presence), and cleared (PATCH presence/{id}) once the user has
 * been away too long or logs out. Bluetooth, the location permission and location come from
 * Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceRegistrationTest {
    /**
     * The registration room's beacon UUID; the presence the app posts must carry the same string.
     */
    private static final Identifier UUID_OF_ROOM = Identifier.fromUuid(UUID.fromString("6a1f4c2e-8b3d-4e5f-9a7b-0c1d2e3f4a5b"));
    /**
     * Package-private so the timetable test can expect the same status message.
     */
    static final String NOT_IN_THE_ROOM = "You are not in the room of your lesson.";
    private static final String PRESENT = "You are registered as present in this room.";
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("presence", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The manager outlives each test's application: the room's beacon is out of range again. */
    @After
    public void leaveTheRoom() {
        // Without this, a later test would begin with the beacon still in range and the status
        // would not start as not in the room.
        PresenceRegistrationManager.getInstance().regionsInRange.clear();
    }

    /**
     * Sets the three device conditions through Robolectric's shadows: the default Bluetooth
     * adapter's state, the coarse location permission granted or denied, and whether the GPS
     * provider is on.
     */
    static void setDevice(boolean bluetooth, boolean locationAllowed, boolean locationOn) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        if (locationAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
    }

    static TextView openScreen(MainActivity main) throws InterruptedException {
        // Opens the screen through the More menu entry and returns its status text view.
        return MoreEntry.open(main, "Presence registration").requireView().findViewById(R.id.presence_registration_status);
    }

    private static void reportRoomBeacon(boolean inRange) {
        // Major 1 and minor 101 are the values the registered presence is expected to carry.
        RegionBootstrap.reportBeacon(inRange, UUID_OF_ROOM, Identifier.fromInt(1), Identifier.fromInt(101));
        // Runs the manager's main-looper work for the report before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject lastPresence() {
        // Read from backend.data(), so each call sees the presence as it is stored now.
        return presenceIn(backend.data());
    }

    @Test
    public void theRoomsBeaconRegistersThePresenceAndBeingAwayTooLongClearsIt() throws Exception {
        setDevice(true, true, true);
        MainActivity main = MainScreenTest.logInAsStudent();
        TextView status = openScreen(main);
        // Before any beacon is reported, the status shows that the user is not in the room.
        assertEquals(NOT_IN_THE_ROOM, status.getText().toString());

        reportRoomBeacon(true);
        TestBackend.idleUntil(() -> status.getText().toString().equals(PRESENT));
        JsonObject presence = lastPresence();
        assertEquals("6a1f4c2e-8b3d-4e5f-9a7b-0c1d2e3f4a5b", presence.get("uuid").getAsString());
        assertEquals("1", presence.get("major").getAsString());
        assertEquals("101", presence.get("minor").getAsString());
        assertEquals("student1", presence.get("username").getAsString());
        assertTrue(presence.get("active").getAsBoolean());

        reportRoomBeacon(false);
        // Leaving range updates the status at once, while the presence stays active.
        assertEquals("You left early. Return in time to stay registered.", status.getText().toString());
        // the served maximum_allowed_away_time: 300 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertTrue(lastPresence().get("active").getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.idleUntil(() -> status.getText().toString().equals(NOT_IN_THE_ROOM));
        assertFalse(lastPresence().get("active").getAsBoolean());
    }

    @Test
    public void aRefusedClearingIsTriedAgainAfterTheNextAwayTime() throws Exception {
        setDevice(true, true, true);
        MainActivity main = MainScreenTest.logInAsStudent();
        TextView status = openScreen(main);
        reportRoomBeacon(true);
        TestBackend.idleUntil(() -> status.getText().toString().equals(PRESENT));
        reportRoomBeacon(false);
        // Records the away start that the refused clearing must replace.
        String awaySince = AppSettings.getInstance().getAwayStartTime();
        // the server does not know the presence for a while, so the first clearing is refused
        backend.edit(data -> presenceIn(data).addProperty("username", "student2"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        // the refusal starts the next away time
        TestBackend.idleUntil(() -> !List.of("", awaySince).contains(AppSettings.getInstance().getAwayStartTime()));
        // The username is restored, so the clearing after the next 300 seconds succeeds.
        backend.edit(data -> presenceIn(data).addProperty("username", "student1"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        TestBackend.idleUntil(() -> status.getText().toString().equals(NOT_IN_THE_ROOM));
        assertFalse(lastPresence().get("active").getAsBoolean());
    }

    /** The latest presence in the backend's data (a copy, or the run's own data in an edit). */
    private static JsonObject presenceIn(JsonObject data) {
        // Takes the last element of the presence array, so at least one presence must already be
        // stored.
        JsonArray presences = data.getAsJsonArray("presence");
        return presences.get(presences.size() - 1).getAsJsonObject();
    }

    @Test
    public void eachMissingDeviceStateGivesItsMessage() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        TextView status = openScreen(main);
        // Taken from the activity's ViewModelProvider, so this is the same view model that drives
        // the status on the screen.
        PresenceRegistrationViewModel viewModel = new ViewModelProvider(main).get(PresenceRegistrationViewModel.class);
        // Each row gives Bluetooth on, location allowed, location on and the expected status; the
        // first three each turn off one condition, and the last has everything on.
        String[][] cases = {
                {"false", "true", "true", "Turn on Bluetooth to register your presence."},
                {"true", "false", "true", "Allow location access to register your presence."},
                {"true", "true", "false", "Turn on location to register your presence."},
                {"true", "true", "true", NOT_IN_THE_ROOM},
        };
        for (String[] c : cases) {
            setDevice(Boolean.parseBoolean(c[0]), Boolean.parseBoolean(c[1]), Boolean.parseBoolean(c[2]));
            // as when the user comes back to the screen
            viewModel.refreshStatus();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[3], status.getText().toString());
        }
    }

    @Test
    public void logOutUnregistersThePresence() throws Exception {
        setDevice(true, true, true);
        MainActivity main = MainScreenTest.logInAsStudent();
        TextView status = openScreen(main);
        reportRoomBeacon(true);
        TestBackend.idleUntil(() -> status.getText().toString().equals(PRESENT));
        String id = lastPresence().get("id").getAsString();

        // Logout sits in the More menu, and a modal dialog asks for confirmation before the user
        // is logged out.
        main.binding.bottomNavigation.setSelectedItemId(R.id.More);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.more_menu_logout).performClick();
        MainDialogs.await(main, ModalDialogFragment.class).positiveButton.performClick();

        // sent beside the server log-out, which may end the session first
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method().equals("PATCH")
                && r.path().equals("/explorer/presence/" + id)));
    }
}
