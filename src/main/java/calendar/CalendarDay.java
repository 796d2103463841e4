package calendar;

import org.joda.time.DateTime;

/**
 * One cell of the month calendar: its text (the day of the month, or a weekday name in the
 * weekday row, which has no date) and its type, DEFAULT unless set.
 */
public final class CalendarDay {
    private final String text;
    private final DateTime date;
    private CalendarDayType type = CalendarDayType.DEFAULT;

    public CalendarDay(String text) {
        this(text, null);
    }

    public CalendarDay(String text, DateTime date) {
        this.text = text;
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public DateTime getDate() {
        return date;
    }

    public CalendarDayType getType() {
        return type;
    }

    public void setType(CalendarDayType type) {
        this.type = type;
    }
}
