package calendar;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One page of the month calendar: its weeks and the date the page was built for.
 */
public final class CalendarMonth {
    private List<CalendarWeek> weeks;
    private DateTime date;

    public List<CalendarWeek> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<CalendarWeek> weeks) {
        this.weeks = weeks;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }
}
