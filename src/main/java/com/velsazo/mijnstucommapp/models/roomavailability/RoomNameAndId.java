package com.velsazo.mijnstucommapp.models.roomavailability;

import java.io.Serializable;

/**
 * A room found by the room search (GET classrooms/search): its id, used to load its details, and
 * its name. Passed to the detail screen as a navigation argument.
 */
public final class RoomNameAndId implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
