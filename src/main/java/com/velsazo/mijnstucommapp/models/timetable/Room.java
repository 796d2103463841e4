package com.velsazo.mijnstucommapp.models.timetable;

import com.velsazo.mijnstucommapp.models.presenceregistration.Beacon;

import java.io.Serializable;

/**
 * A room of a timetable event's location, with the beacons placed in it (read by presence
 * registration). beacons is null when the backend sends none.
 */
public final class Room implements Serializable {
    private Beacon[] beacons;

    public Beacon[] getBeacons() {
        return beacons;
    }
}
