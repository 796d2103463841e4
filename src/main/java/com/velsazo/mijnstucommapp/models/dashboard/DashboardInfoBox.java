package com.velsazo.mijnstucommapp.models.dashboard;

/**
 * The boxes the dashboard can show, named in the "dashboard" config module (e.g. "news",
 * "enrollment_progress"); APP_UPDATE is the card announcing a newer app version.
 */
public enum DashboardInfoBox {
    APP_UPDATE,
    NEWS,
    RESULTS,
    TIMETABLE,
    ENROLLMENT_PROGRESS
}
