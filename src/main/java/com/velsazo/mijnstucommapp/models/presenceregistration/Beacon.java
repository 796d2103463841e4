package com.velsazo.mijnstucommapp.models.presenceregistration;

import java.io.Serializable;

/**
 * A Bluetooth beacon in a room, by its iBeacon identifiers (major and minor are numbers sent as
 * text).
 */
public final class Beacon implements Serializable {

    private String uuid;

    private String major;

    private String minor;

    public final String getUuid() {
        return this.uuid;
    }

    public final String getMajor() {
        return this.major;
    }

    public final String getMinor() {
        return this.minor;
    }
}
