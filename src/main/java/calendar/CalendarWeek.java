package calendar;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the month calendar: its days in order, and the date of its first day (null for the
 * weekday-name row).
 */
public final class CalendarWeek {
    private final List<CalendarDay> days;
    private DateTime start;

    public CalendarWeek() {
        this(new ArrayList<>());
    }

    public CalendarWeek(List<CalendarDay> days) {
        this.days = days;
    }

    public List<CalendarDay> getDays() {
        return days;
    }

    public void addDay(CalendarDay day) {
        days.add(day);
    }

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }
}
