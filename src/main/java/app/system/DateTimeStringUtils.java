package app.system;

import android.content.Context;
import android.text.format.DateUtils;

import com.velsazo.rocnijmegen.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Dates and times as text for the screens: dates, times, day labels (today, tomorrow, or the
 * weekday and date), weeks and ranges. A null date gives "". Its methods are static; INSTANCE
 * serves the callers that are handed one.
 */
public final class DateTimeStringUtils {
    public static final DateTimeStringUtils INSTANCE = new DateTimeStringUtils();

    private static final String DATE_PATTERN = "dd-MM-yyyy";
    private static final String TIME_PATTERN = "HH:mm";

    private DateTimeStringUtils() {
    }

    private static String print(DateTime date, String pattern, Locale locale) {
        if (date == null) {
            return "";
        }
        return DateTimeFormat.forPattern(pattern).withLocale(locale).print(date);
    }

    private static Locale locale() {
        return AppContextProvider.getLocale();
    }

    /** The date as day-month-year, such as "01-05-2024". */
    public static String formatDate(DateTime date) {
        return print(date, DATE_PATTERN, locale());
    }

    /** A backend ISO-8601 date as {@link #formatDate(DateTime)} shows it; "" when there is none. */
    public static String formatDate(String date) {
        return formatDate(AppProvider.toDateTime(date));
    }

    /** The date with the month written out, such as "1 May 2024". */
    public static String formatDateLong(DateTime date) {
        return print(date, "d MMMM yyyy", locale());
    }

    /** The weekday and the date with the month written out, such as "Wednesday 1 May 2024". */
    public static String formatLongDay(DateTime date) {
        return print(date, "EEEE d MMMM yyyy", locale());
    }

    /** The time of day, such as "09:30". */
    public static String formatTime(DateTime date) {
        return print(date, TIME_PATTERN, locale());
    }

    /** The date and time, such as "01-05-2024 09:30". */
    public static String formatDateTime(DateTime date) {
        return print(date, DATE_PATTERN + " " + TIME_PATTERN, locale());
    }

    /** The date with the month written out and the time, in the given locale. */
    public static String formatDateTime(DateTime date, Locale locale) {
        return print(date, "d MMMM yyyy " + TIME_PATTERN, locale);
    }

    /** The day label of {@link #formatDayLabel(DateTime, boolean, Context)} followed by the time. */
    public static String formatDateTime(DateTime date, boolean relativeDay, Context context) {
        if (date == null) {
            return "";
        }
        return formatDayLabel(date, relativeDay, context) + " " + formatTime(date);
    }

    /**
     * The day as a label: with relativeDay "Today", "Tomorrow" or "Yesterday" where it applies,
     * otherwise (and always without relativeDay) the weekday and date, such as "Wednesday 1 May".
     */
    public static String formatDayLabel(DateTime date, boolean relativeDay, Context context) {
        if (date == null) {
            return "";
        }
        if (relativeDay) {
            int relative = relativeDayName(date);
            if (relative != 0) {
                return context.getString(relative);
            }
        }
        return print(date, "EEEE d MMMM", context.getResources().getConfiguration().getLocales().get(0));
    }

    /** As {@link #formatDayLabel(DateTime, boolean, Context)}, in the given locale. */
    public static String formatDayLabel(DateTime date, boolean relativeDay, Locale locale) {
        if (date == null) {
            return "";
        }
        if (relativeDay) {
            int relative = relativeDayName(date);
            if (relative != 0) {
                return AppContextProvider.getString(relative);
            }
        }
        return print(date, "EEEE d MMMM", locale);
    }

    private static int relativeDayName(DateTime date) {
        DateTime today = AppProvider.now();
        if (AppProvider.isSameDay(date, today)) {
            return R.string.date_today;
        }
        if (AppProvider.isSameDay(date, today.plusDays(1))) {
            return R.string.date_tomorrow;
        }
        if (AppProvider.isSameDay(date, today.minusDays(1))) {
            return R.string.date_yesterday;
        }
        return 0;
    }

    /** The first day of the week holding date, weeks starting on firstDayOfWeek (1 Monday to 7 Sunday). */
    private static DateTime weekStart(DateTime date, int firstDayOfWeek) {
        int offset = (date.getDayOfWeek() - firstDayOfWeek + 7) % 7;
        return date.withTimeAtStartOfDay().minusDays(offset);
    }

    /** The week holding date as a short range, such as "29 Apr - 5 May". */
    public static String formatWeekDate(DateTime date, int firstDayOfWeek) {
        if (date == null) {
            return "";
        }
        DateTime start = weekStart(date, firstDayOfWeek);
        return print(start, "d MMM", locale()) + " - " + print(start.plusDays(6), "d MMM", locale());
    }

    /** The week holding date as a full range, such as "29 April - 5 May 2024". */
    public static String formatWeekRange(DateTime date, int firstDayOfWeek, Locale locale) {
        if (date == null) {
            return "";
        }
        DateTime start = weekStart(date, firstDayOfWeek);
        return print(start, "d MMMM", locale) + " - " + print(start.plusDays(6), "d MMMM yyyy", locale);
    }

    /** The week number of date, such as "Week 18". */
    public static String formatWeekLabel(DateTime date, Locale locale) {
        if (date == null) {
            return "";
        }
        return String.format(locale, AppContextProvider.getString(R.string.date_week_number), date.getWeekOfWeekyear());
    }

    /** The dates from start to end, in the device's date format. */
    public static String formatDateRange(DateTime start, DateTime end, Context context) {
        if (start == null || end == null) {
            return "";
        }
        return DateUtils.formatDateRange(context, start.getMillis(), end.getMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** The dates and times from start to end, in the device's date and time format. */
    public static String formatDateTimeRange(DateTime start, DateTime end, Context context) {
        if (start == null || end == null) {
            return "";
        }
        return DateUtils.formatDateRange(context, start.getMillis(), end.getMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /** The time until which something lasts, such as "until 14:00". */
    public static String formatUntil(DateTime date) {
        if (date == null) {
            return "";
        }
        return AppContextProvider.getString(R.string.date_until_time, formatTime(date));
    }
}
