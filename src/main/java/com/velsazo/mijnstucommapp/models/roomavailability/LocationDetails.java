package com.velsazo.mijnstucommapp.models.roomavailability;

import java.io.Serializable;

/**
 * The details of one room (GET classrooms/{id}): its name, capacity (null when unknown), its
 * current status and the status that follows it.
 */
public final class LocationDetails implements Serializable {
    private String name;
    private Integer capacity;
    private LocationStatus status;
    private LocationStatus nextStatus;

    public String getName() {
        return name;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public LocationStatus getStatus() {
        return status;
    }

    public LocationStatus getNextStatus() {
        return nextStatus;
    }
}
