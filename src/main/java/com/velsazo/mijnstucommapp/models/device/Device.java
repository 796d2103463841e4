package com.velsazo.mijnstucommapp.models.device;

/**
 * This device as the backend registered it (answer to PUT devices/current); the id is stored in
 * AppPreferences.
 */
public final class Device {
    private int id;

    public int getId() {
        return id;
    }
}
