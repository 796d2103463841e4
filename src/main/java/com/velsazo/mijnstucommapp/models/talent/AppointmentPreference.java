package com.velsazo.mijnstucommapp.models.talent;

/**
 * When the user prefers to be contacted about a talent match; the value is the id the backend
 * uses.
 */
public enum AppointmentPreference {
    NO_PREFERENCE(0),
    MORNING(1),
    AFTERNOON(2),
    EVENING(3);

    private final int value;

    AppointmentPreference(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The preference with that value as an IDName (value and constant name); null for an unknown
     * value.
     */
    public static IDName getTalentIDNameById(int id) {
        for (AppointmentPreference preference : values()) {
            if (preference.value == id) {
                return new IDName(preference.value, preference.name());
            }
        }
        return null;
    }
}
