package com.velsazo.mijnstucommapp.models.timetable;

import java.io.Serializable;

/**
 * A location of a timetable event: its name and its rooms. rooms is null when the backend sends
 * none.
 */
public final class Location implements Serializable {
    private String name;
    private Room[] rooms;

    public String getName() {
        return name;
    }

    public Room[] getRooms() {
        return rooms;
    }
}
