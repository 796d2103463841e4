package com.velsazo.mijnstucommapp.models.timetable;

/**
 * How the timetable overview pages: one day per page or one week per page. The name is what the
 * preferences store.
 */
public enum CalendarDisplayType {
    DAY,
    WEEK
}
