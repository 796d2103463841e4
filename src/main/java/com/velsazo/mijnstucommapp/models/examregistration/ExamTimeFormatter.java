package com.velsazo.mijnstucommapp.models.examregistration;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import app.system.AppContextProvider;

/**
 * Formats when an exam takes place, e.g. "Mon 12 Jan 2026, 09:00 - 11:00".
 */
public final class ExamTimeFormatter {

    private static final String DATE_PATTERN = "EEE d MMM yyyy";

    private static final String TIME_PATTERN = "HH:mm";

    private ExamTimeFormatter() {
    }

    /**
     * The start date and time, then the end time; an end on another day gets its own date. With
     * timeOnly the dates are left out. No start gives "", no end gives the start alone.
     */
    public static String formatRange(DateTime start, DateTime end, Locale locale, boolean timeOnly) {
        if (start == null) {
            return "";
        }
        String startText = timeOnly ? format(start, TIME_PATTERN, locale)
                : format(start, DATE_PATTERN, locale) + ", " + format(start, TIME_PATTERN, locale);
        if (end == null) {
            return startText;
        }
        boolean sameDay = start.toLocalDate().equals(end.toLocalDate());
        String endText = timeOnly || sameDay ? format(end, TIME_PATTERN, locale)
                : format(end, DATE_PATTERN, locale) + ", " + format(end, TIME_PATTERN, locale);
        return startText + " - " + endText;
    }

    /**
     * Default-argument bridge: mask bit 4 leaves out locale (the app's locale), bit 8 timeOnly
     * (false).
     */
    public static String formatRange(DateTime start, DateTime end, Locale locale, boolean timeOnly, int mask,
            Object marker) {
        if ((mask & 4) != 0) {
            locale = AppContextProvider.getLocale();
        }
        if ((mask & 8) != 0) {
            timeOnly = false;
        }
        return formatRange(start, end, locale, timeOnly);
    }

    private static String format(DateTime dateTime, String pattern, Locale locale) {
        return DateTimeFormat.forPattern(pattern).withLocale(locale).print(dateTime);
    }
}
