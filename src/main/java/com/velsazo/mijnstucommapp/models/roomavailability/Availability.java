package com.velsazo.mijnstucommapp.models.roomavailability;

/**
 * Whether a room can be used in a period, as the backend sends it.
 */
public enum Availability {
    AVAILABLE,
    UNAVAILABLE,
    POSSIBLY_AVAILABLE
}
