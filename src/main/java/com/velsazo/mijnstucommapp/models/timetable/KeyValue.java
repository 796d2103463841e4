package com.velsazo.mijnstucommapp.models.timetable;

import java.io.Serializable;

/**
 * One choice of a subscription wizard step: key is the text shown, value is the query sent for the
 * next step (POST timetable/wizard/step).
 */
public final class KeyValue implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
