/*
 * Singleton that decides the user's presence status from connectivity, device prerequisites, the
 * timetable, beacon regions in range and the stored registration, and broadcasts it to listeners
 * as a PresenceStatus. Beacon monitoring reports arrive in didDetermineStateForRegion, update
 * regionsInRange and call refreshStatus. refreshStatus runs its checks in a fixed order, and the
 * first one that reports ends the pass. The last step may POST a registration, whose success
 * stores ids in AppSettings and runs refreshStatus again. The monitored regions come either from
 * timetable events or from resource arrays, and are handed to BeaconRegistrar.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.google.gson.JsonObject;

import com.velsazo.mijnstucommapp.VelsaZoApplication;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.models.presenceregistration.Beacon;
import com.velsazo.mijnstucommapp.models.timetable.Location;
import com.velsazo.mijnstucommapp.models.timetable.Room;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.rocnijmegen.R;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import session.AppSession;
import settings.AppSettings;

import org.altbeacon.beacon.startup.BootstrapNotifier;

import app.system.AppProvider;
import app.system.ConnectivityHelper;
import app.system.ErrorLogger;
import app.system.HardwareStateHelper;
import app.system.AppContextProvider;

public class PresenceRegistrationManager implements BootstrapNotifier {
    @FunctionalInterface
    public interface PresenceStatusListener {
        void onStatusChanged(PresenceStatus PresenceStatus);
    }

    /**
     * Regions whose last state report was INSIDE. The registration methods build their
     * own local lists, so only didDetermineStateForRegion changes this one.
     */
    public final List<Region> regionsInRange = new ArrayList<>();
    /**
     * Created eagerly at class load. Instance fields initialize in declaration order, so
     * statusListeners exists before awayTimer subscribes itself in its initializer, and config
     * exists before the three time settings read it.
     */
    private static final PresenceRegistrationManager INSTANCE = new PresenceRegistrationManager();
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners while notifyStatus iterates,
     * without a ConcurrentModificationException.
     */
    private final List<PresenceStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<TimetableEvent> timetableEvents = new ArrayList<>();
    /**
     * Subset of timetableEvents rebuilt only by refreshPresenceEvents during refreshStatus in
     * timetable mode.
     */
    private final List<TimetableEvent> presenceEvents = new ArrayList<>();
    private final ConfigProviderPresenceRegistration config = new ConfigProviderPresenceRegistration();
    private final BeaconRegistrar beaconRegistrar = new BeaconRegistrar(this);
    private final PresenceAwayTimer awayTimer = new PresenceAwayTimer(this);
    /**
     * Read once at construction; the values are in seconds, as they are passed to plusSeconds and
     * minusSeconds.
     */
    private final int maxRegistrationAfterStart = config.getMaximumRegistrationTimeAfterStart();
    private final int registerBeforeStart = config.getRegisterTimeBeforeStart();
    private final int maxAwayTime = config.getMaximumAllowedAwayTime();//This is in seconds
    /** A POST presence is under way. */
    private boolean registering;


    private PresenceRegistrationManager() {
        // At this point both event lists are empty, so timetable mode registers no regions, while
        // resource mode registers the configured beacons.
        updateBeaconRegistration();
    }


    /**
     * Checks in order Bluetooth, location permission, then location service; only the first
     * failure is reported.
     */
    private boolean checkPrerequisites() {
        if (!HardwareStateHelper.INSTANCE.isBluetoothEnabled()) {
            notifyStatus(PresenceStatus.NO_BLUETOOTH_ENABLED);
            return false;
        }
        if (!HardwareStateHelper.INSTANCE.hasLocationPermission()) {
            notifyStatus(PresenceStatus.NO_LOCATION_PERMISSION);
            return false;
        }
        if (!HardwareStateHelper.INSTANCE.isGpsEnabled()) {
            notifyStatus(PresenceStatus.NO_LOCATION_ENABLED);
            return false;
        }
        return true;
    }

    /**
     * Both bounds are exclusive, so a time exactly equal to the start or the end counts as
     * outside.
     */
    private static boolean isWithinWindow(LocalDateTime startTime, LocalDateTime endTime) {
        LocalDateTime now = AppProvider.now().toLocalDateTime();
        boolean afterStart = now.isAfter(startTime); // after registration time
        boolean beforeEnd = now.isBefore(endTime); // before log-off time
        return afterStart && beforeEnd;
    }

    /**
     * True once now is past some presence event's end minus maxAwayTime; for example, an end of
     * 10:00 with maxAwayTime 600 gives true after 9:50.
     */
    private boolean hasRecentlyEndedEvent() {
        final LocalDateTime now = AppProvider.now().toLocalDateTime();
        for (TimetableEvent event : presenceEvents) {
            final LocalDateTime endDate = getEventEnd(event);
            if (endDate != null && endDate.minusSeconds(maxAwayTime).isBefore(now))
                return true;
        }
        return false;
    }

    /**
     * An event whose end can't be turned into a DateTime yields null, and callers skip it.
     */
    private static LocalDateTime getEventEnd(TimetableEvent event) {
        DateTime end = AppProvider.toDateTime(event.endDate);
        return end != null ? end.toLocalDateTime() : null;
    }

    private static LocalDateTime getEventStart(TimetableEvent event) {
        DateTime start = AppProvider.toDateTime(event.startDate);
        return start != null ? start.toLocalDateTime() : null;
    }

    /**
     * Checks whether any presence event's start lies in its registration window; for example, a
     * 9:00 start with registerBeforeStart 300 and maxRegistrationAfterStart 900 gives the range
     * 8:55 to 9:15, both ends exclusive.
     */
    private boolean isInRegistrationWindow() {
        boolean inWindow = false;
        for (TimetableEvent event : presenceEvents) {
            final LocalDateTime start = getEventStart(event);
            if (start != null &&
                    isWithinWindow(start.minusSeconds(registerBeforeStart),
                            start.plusSeconds(maxRegistrationAfterStart))
            )
                inWindow = true;
        }
        return inWindow;
    }

    /**
     * Keeps the timetable events for which now lies between start.minusSeconds(registerBeforeStart) and the
     * event end. Events without a start or end date are dropped.
     */
    private boolean refreshPresenceEvents() {
        presenceEvents.clear();
        for (TimetableEvent event : timetableEvents) {
            final LocalDateTime start = getEventStart(event);
            final LocalDateTime end = getEventEnd(event);
            if (start != null && end != null) {
                if (isWithinWindow(start.minusSeconds(registerBeforeStart), end))
                    presenceEvents.add(event);
            }
        }
        return !presenceEvents.isEmpty();
    }

    /**
     * Matches the String.valueOf text of each region in range against the id registerPresence
     * stored in the same form.
     */
    private boolean isCurrentBeaconRegistered() {
        if (regionsInRange.isEmpty())
            return false;
        for (Region regisBeacon : regionsInRange) {
            String regisBeaconId = String.valueOf(regisBeacon);
            if (AppSettings.getInstance().getRegisteredBeaconId().equals(regisBeaconId))
                return true;
        }
        return false;
    }

    /**
     * Returns true whenever a presence event id is stored, even when a prerequisite fails, whose
     * status was then already sent; false lets refreshStatus go on toward a new registration.
     */
    private boolean handlePresence() {
        if (!AppSettings.getInstance().getPresenceEventId().isEmpty()) {
            if (checkPrerequisites()) {
                if (isCurrentBeaconRegistered()) {
                    notifyStatus(usesTimetable() ? PresenceStatus.PRESENT_EVENT : PresenceStatus.PRESENT_ROOM);
                }
                else if (hasRecentlyEndedEvent() && !awayTimer.isLeftEarly()) {
                    notifyStatus(PresenceStatus.NO_CLASSES);
                }
                else {
                    notifyStatus(PresenceStatus.LEFT_EARLY);
                }
            }
            return true;
        }
        return false;
    }

    private void addBeaconsForEvent(List<Region> regions, TimetableEvent event) {
        final SecureRandom random = new SecureRandom();
        final byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        for (Location location : event.getLocations()) {
            for (Room room : location.getRooms()) {
                for (Beacon beacon : room.getBeacons()) {
                    final UUID uuid = UUID.fromString((beacon.getUuid()));
                    // Beacons without a major or minor are skipped; a non-numeric major or minor
                    // makes Integer.parseInt throw NumberFormatException.
                    if (beacon.getMajor() == null || beacon.getMinor() == null) {
                        continue;
                    }
                    final int major = Integer.parseInt(beacon.getMajor());
                    final int minor = Integer.parseInt(beacon.getMinor());
                    // Each region's unique id is the text of a random int, so the same beacon gets
                    // a new id each time regions are built.
                    regions.add(new Region(
                            String.valueOf(random.nextInt()),
                            Identifier.fromUuid(uuid),
                            Identifier.fromInt(major),
                            Identifier.fromInt(minor)
                    ));
                }
            }
        }
    }

    private void notifyStatus(PresenceStatus status) {
        for (PresenceStatusListener listener : statusListeners)
            listener.onStatusChanged(status);
    }

    /**
     * The mode is read from config on every call.
     */
    private void updateBeaconRegistration() {
        if (config.shouldUseTimetableInPresenceRegistration()) {
            registerBeaconsFromTimetable();
        }
        else {
            registerBeaconsFromResources();
        }
    }

    private void registerBeaconsFromResources() {
        final List<Region> regions = new ArrayList<>();
        final String[] uuids = AppContextProvider.getStringArray(R.array.presence_registration_beacon_uuid);
        final int[] majors = AppContextProvider.getIntArray(R.array.presence_registration_beacon_major);
        final int[] minors = AppContextProvider.getIntArray(R.array.presence_registration_beacon_minor);
        final SecureRandom random = new SecureRandom();
        final byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        // If the three resource arrays differ in length, no region is added and an empty list is
        // registered.
        if (uuids.length == majors.length && uuids.length == minors.length) {
            for (int i = 0; i < uuids.length; i++) {
                regions.add(new Region(
                        String.valueOf(random.nextInt()),
                        Identifier.fromUuid(UUID.fromString(uuids[i])),
                        Identifier.fromInt(majors[i]),
                        Identifier.fromInt(minors[i])
                ));
            }
        }
        beaconRegistrar.registerBeacons(regions);
    }

    private void registerBeaconsFromTimetable() {
        final List<Region> regions = new ArrayList<>();
        // presenceEvents is rebuilt only in refreshStatus, so this uses the set from the last
        // refresh, which is empty before any refresh.
        for (TimetableEvent event : presenceEvents) {
            addBeaconsForEvent(regions, event);
        }
        beaconRegistrar.registerBeacons(regions);
    }

    @Override
    public Context getApplicationContext() {
        return VelsaZoApplication.appContext;
    }

    @Override
    public void didEnterRegion(Region region) {

    }

    @Override
    public void didExitRegion(Region region) {

    }

    /**
     * OUTSIDE removes the region; INSIDE adds it once, with no duplicates. The
     * status is recomputed after every report.
     */
    @Override
    public void didDetermineStateForRegion(int state, Region region) {
        // Any state other than OUTSIDE counts as inside.
        if (state == MonitorNotifier.OUTSIDE)
            regionsInRange.remove(region);
        else if (!regionsInRange.contains(region))
            regionsInRange.add(region);
        refreshStatus();
    }

    /**
     * Check order: network, timetable events, stored registration, registration window,
     * prerequisites, then beacons in range. For example, online with a current event, no stored
     * id, inside the window, prerequisites met and one region in range gives REGISTER_EVENT and a
     * POST.
     */
    public void refreshStatus() {
        if (!ConnectivityHelper.INSTANCE.isNetworkAvailable()) {
            notifyStatus(PresenceStatus.NO_INTERNET);
            return;
        }

        // In resource mode presenceEvents isn't rebuilt here.
        if (usesTimetable() && !refreshPresenceEvents()) {
            notifyStatus(PresenceStatus.NO_CLASSES);
            return;
        }

        if (handlePresence())
            return; // handled user presence in current events

        // Reached only when no presence event id is stored.
        if (usesTimetable() && !isInRegistrationWindow()) {
            notifyStatus(PresenceStatus.ERROR);
            return;
        }

        if (checkPrerequisites()) {
            if (hasRegisteredBeacons()) {
                notifyStatus(usesTimetable() ? PresenceStatus.REGISTER_EVENT : PresenceStatus.REGISTER_ROOM);
                // Uses the first region in range, in the order the INSIDE reports arrived.
                registerPresence(regionsInRange.get(0));
            }
            else {
                notifyStatus(PresenceStatus.WRONG_ROOM);
            }
        }
    }

    /**
     * Registers the presence at the region in range (POST presence, with the lesson in timetable
     * mode); the answer's id and the region are stored, so the next status is PRESENT. A failure
     * is logged and the status stays REGISTER, without a new attempt until the next refresh.
     */
    private void registerPresence(Region region) {
        // Blocks a second POST while one is pending; the flag is reset as soon as any response
        // arrives.
        if (registering) {
            return;
        }
        registering = true;
        JsonObject form = new JsonObject();
        form.addProperty("uuid", String.valueOf(region.getId1()));
        form.addProperty("major", String.valueOf(region.getId2()));
        form.addProperty("minor", String.valueOf(region.getId3()));
        if (usesTimetable() && !presenceEvents.isEmpty()) {
            // Takes the first presence event, in timetableEvents order.
            form.addProperty("event_id", presenceEvents.get(0).getId());
        }
        AppSession.getInstance().getStudentApi().postPresence(form).enqueue(response -> {
            registering = false;
            if (response.getError() == null && response.getData() != null) {
                AppSettings.getInstance().setRegisteredBeaconId(String.valueOf(region));
                AppSettings.getInstance().setPresenceEventId(response.getData().getId());
                // The re-run now finds the stored id in handlePresence and reports PRESENT while
                // the region stays in range.
                refreshStatus();
            } else {
                ErrorLogger.logError("PresenceRegistrationManager_registerPresence() - something went wrong, networkResponse: " + response, new NetworkErrorException());
            }
        });
    }

    /**
     * Replaces the events and re-registers beacons, but doesn't refresh the status or rebuild
     * presenceEvents.
     */
    public void setTimetableEvents(List<TimetableEvent> events) {
        timetableEvents.clear();
        timetableEvents.addAll(events);
        updateBeaconRegistration();
    }

    public static PresenceRegistrationManager getInstance() {
        return INSTANCE;
    }

    public void addStatusListener(PresenceStatusListener listener) {
        // Duplicates aren't checked, so a listener added twice gets each status twice.
        statusListeners.add(listener);
    }

    public void removeStatusListener(PresenceStatusListener listener) {
        statusListeners.remove(listener);
    }

    private boolean hasRegisteredBeacons() {
        return !regionsInRange.isEmpty();
    }

    private boolean usesTimetable() {
        return config.shouldUseTimetableInPresenceRegistration();
    }
}
