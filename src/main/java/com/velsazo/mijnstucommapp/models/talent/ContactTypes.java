package com.velsazo.mijnstucommapp.models.talent;

/**
 * The ways a talent match's company can be contacted; the value is the type id the backend uses
 * (the same ids as the job contact options).
 */
public enum ContactTypes {
    WEB(4),
    PHONE(1),
    EMAIL(2),
    WHATS_APP(3);

    private final int value;

    ContactTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
