package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

/**
 * Where presence registration stands, as PresenceRegistrationManager reports it: a device or
 * connection problem, no class to register for, a beacon in range to register at, present, or
 * left early.
 */
public enum PresenceStatus {
    NO_INTERNET,
    NO_BLUETOOTH_ENABLED,
    NO_LOCATION_PERMISSION,
    NO_LOCATION_ENABLED,
    NO_CLASSES,
    ERROR,
    WRONG_ROOM,
    REGISTER_EVENT,
    REGISTER_ROOM,
    PRESENT_EVENT,
    PRESENT_ROOM,
    LEFT_EARLY
}
