package app.system;

import org.joda.time.DateTime;

/**
 * Date and time helpers for the dates the backend sends as ISO-8601 text ("2024-05-01" or
 * "2024-05-01T10:15:00+02:00"): the current moment, parsing into the device's time zone, and
 * day and week comparisons. Its methods are static; INSTANCE serves the callers that are handed
 * one.
 */
public final class AppProvider {
    public static final AppProvider INSTANCE = new AppProvider();

    private AppProvider() {
    }

    /** The current moment in the device's time zone. */
    public static DateTime now() {
        return DateTime.now();
    }

    /**
     * The ISO-8601 text as a moment in the device's time zone; null for null or empty text and
     * for text that is no ISO date.
     */
    public static DateTime toDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new DateTime(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A backend date-time, as {@link #toDateTime(String)} reads it. */
    public static DateTime parseDateTime(String text) {
        return toDateTime(text);
    }

    /** A backend date (with or without a time of day), as {@link #toDateTime(String)} reads it. */
    public static DateTime parseDate(String text) {
        return toDateTime(text);
    }

    /** Whether the moment falls on today's date; false for null. */
    public static boolean isToday(DateTime date) {
        return isSameDay(date, now());
    }

    /** Whether both moments fall on the same calendar day; false when either is null. */
    public static boolean isSameDay(DateTime first, DateTime second) {
        if (first == null || second == null) {
            return false;
        }
        return first.toLocalDate().equals(second.withZone(first.getZone()).toLocalDate());
    }

    /** Whether the moment falls in the current ISO week (Monday to Sunday); false for null. */
    public static boolean isCurrentWeek(DateTime date) {
        if (date == null) {
            return false;
        }
        DateTime today = now();
        return date.getWeekyear() == today.getWeekyear() && date.getWeekOfWeekyear() == today.getWeekOfWeekyear();
    }
}
