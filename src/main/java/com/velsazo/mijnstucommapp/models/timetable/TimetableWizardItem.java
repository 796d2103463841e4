package com.velsazo.mijnstucommapp.models.timetable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One step of the subscription wizard (POST timetable/wizard/step): a title with either the
 * timetables found (results) or the choices that lead to the next step (options). Either list may
 * be absent, so both can be null.
 */
public final class TimetableWizardItem implements Serializable {
    private String title;
    private ArrayList<SearchResult> results;
    private ArrayList<KeyValue> options;

    public String getTitle() {
        return title;
    }

    public ArrayList<SearchResult> getResults() {
        return results;
    }

    public ArrayList<KeyValue> getOptions() {
        return options;
    }
}
