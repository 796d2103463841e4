package calendar;

/**
 * The kind of a day cell in the month calendar: a day of the month shown, or a padding day of the
 * month before or after it.
 */
public enum CalendarDayType {
    DEFAULT,
    OTHER_MONTH
}
