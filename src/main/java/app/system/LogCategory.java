package app.system;

/**
 * The areas that LoggingWrapper.log writes under; each is the tag of its lines.
 */
public enum LogCategory {
    NAVIGATION,
    LOGIN,
    LOGIN_VIEW_MODEL,
    BADGES,
    MORE_MENU,
    DASHBOARD,
    TIMETABLE_CALENDAR_DATE_HELPER
}
