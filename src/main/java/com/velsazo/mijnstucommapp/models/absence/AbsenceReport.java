package com.velsazo.mijnstucommapp.models.absence;

import java.io.Serializable;

/**
 * A sick report of the student (GET absence?date=...). Its presence alone tells the screen that
 * the student has called in sick today.
 */
public final class AbsenceReport implements Serializable {

    private String date;

    private String description;

    public final String getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }
}
