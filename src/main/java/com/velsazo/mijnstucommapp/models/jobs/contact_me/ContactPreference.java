package com.velsazo.mijnstucommapp.models.jobs.contact_me;

/**
 * When the user prefers to be called about a vacancy. The order is that of the labels in the
 * talent config's appointment_preferences, which map onto these constants by position; the value
 * is what the server receives.
 */
public enum ContactPreference {
    NO_PREFERENCE(0),
    MORNING(1),
    AFTERNOON(2),
    EVENING(3);

    private final int value;

    ContactPreference(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
