package com.velsazo.mijnstucommapp.models.roomavailability;

import java.io.Serializable;

/**
 * The availability of a room in one period; from and until are the backend's date texts.
 */
public final class LocationStatus implements Serializable {
    private Availability availability;
    private String from;
    private String until;

    public Availability getAvailability() {
        return availability;
    }

    public String getFrom() {
        return from;
    }

    public String getUntil() {
        return until;
    }
}
