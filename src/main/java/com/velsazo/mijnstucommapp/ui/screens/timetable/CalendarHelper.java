/*
 * Builds the month grid for the timetable calendar. getMonthObject widens the frame date's month
 * to the Monday of the week that holds the 1st and the Sunday of the week that holds the last day.
 * It pads that range to six weeks, lists every day in it, and cuts the days into seven-day
 * CalendarWeek objects. The day and week counters measure spans between two dates in either
 * argument order.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable;

import java.util.ArrayList;
import java.util.List;

import calendar.CalendarDayType;

import calendar.CalendarDay;
import calendar.CalendarMonth;
import calendar.CalendarWeek;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

import app.system.LogCategory;
import app.system.LoggingWrapper;

@SuppressWarnings("deprecation")
class CalendarHelper {
	private static LoggingWrapper logger = LoggingWrapper.INSTANCE;

	/**
	 * Extends end by whole weeks until the span from start is six weeks; e.g. a February running
	 * Monday 1 to Sunday 28 spans 4 weeks, so 14 days are added. Both arguments come from the same
	 * frame date, so they share a time of day and the span is an exact multiple of seven days.
	 */
	private static DateTime alignToWeekStart(DateTime start, DateTime end) {
		if (weeksBetween(start, end, true) < 6) {
			end = end.plusDays(7 * (6 - weeksBetween(start, end, true)));
		}
		return end;
	}

	static int daysBetween(DateTime rhs, DateTime lhs) {
		// The pair is swapped when rhs.isBefore(lhs) is false, so the calculation below always sees the
		// same ordering of the two dates.
		if (!rhs.isBefore(lhs)) {
			DateTime temp = rhs;
			rhs = lhs;
			lhs = temp;
		}

		// Comparing LocalDates ignores time of day, so the result is a non-negative count of
		// calendar days; 31 Jan 23:00 and 1 Feb 01:00 give 1.
		return Days.daysBetween(rhs.toLocalDate(), lhs.toLocalDate())
				.getDays();
	}

	static int weeksBetween(DateTime rhs, DateTime lhs, boolean extra) {
		if (!rhs.isBefore(lhs)) {
			DateTime temp = rhs;
			rhs = lhs;
			lhs = temp;
		}

		// Widens both ends to the Monday and Sunday of their weeks, because Joda's ISO dayOfWeek
		// has Monday as its minimum. With extra, the end moves on to the next Monday, so one full
		// week counts 1 instead of 0.
		DateTime start = rhs
				.dayOfWeek()
				.withMinimumValue();
		DateTime end = lhs
				.dayOfWeek()
				.withMaximumValue();
		if (extra) {
			end = end.plusDays(1);
		}

		return Weeks.weeksBetween(start, end).getWeeks();
	}

	/**
	 * Monday of the week that holds the 1st; if the 1st is a Wednesday, the result is two days
	 * earlier, in the previous month.
	 */
	private static DateTime getStartOfMonth(DateTime dateTime) {
		return dateTime
			.withDayOfMonth(1)
			.withDayOfWeek(1);
	}

	/**
	 * Sunday of the week that holds the month's last day, which may fall in the next month.
	 */
	private static DateTime getEndOfMonth(DateTime dateTime) {
		return dateTime
			.dayOfMonth()
			.withMaximumValue()
			.withDayOfWeek(7);
	}

	private static List<DateTime> getDatesBetween( DateTime rhs, DateTime lhs) {
		List<DateTime> list = new ArrayList<>(0);

			for(DateTime i = rhs; !i.isAfter(lhs);
			    i = i.plusDays(1)) {
				i.weekOfWeekyear();

				list.add(i);
			}

		return list;
	}

	/*
	 * Bouwt de maand op als lijst van weken, aangevuld tot zes weken.
	 * */
	static CalendarMonth getMonthObject(DateTime frameDateTime) {
		CalendarMonth month = new CalendarMonth();
			DateTime firstDayOfWeekOfStartOfMonth = CalendarHelper.getStartOfMonth(frameDateTime);
			DateTime unalignedLastDayOfWeek = CalendarHelper.getEndOfMonth(frameDateTime);
			DateTime lastDayOfWeekOfEndOfMonth = CalendarHelper.alignToWeekStart(firstDayOfWeekOfStartOfMonth, unalignedLastDayOfWeek);
			List<DateTime> datesBetween = CalendarHelper.getDatesBetween(firstDayOfWeekOfStartOfMonth, lastDayOfWeekOfEndOfMonth);

			logger.log(LogCategory.TIMETABLE_CALENDAR_DATE_HELPER,"getMonthObjectForDateTime: frameDateTime=" + frameDateTime + " firstDayOfWeekOfStartOfMonth=" + firstDayOfWeekOfStartOfMonth + " lastDayOfWeekOfEndOfMonth=" + lastDayOfWeekOfEndOfMonth);

			month.setWeeks(buildWeeks(datesBetween, frameDateTime));

		return month;
		}

	private static List<CalendarWeek> buildWeeks(List<DateTime> datesBetween, DateTime frameDateTime) {
		List<CalendarWeek> list = new ArrayList<>();
			List<CalendarDay> arrayList = new ArrayList<>();

			for(DateTime date : datesBetween) {
				CalendarDay calendarDay = new CalendarDay(date.getDayOfMonth() + "" , date);

				// Days whose getMonthOfYear() differs from the frame date's are marked OTHER_MONTH.
				if (date.getMonthOfYear() != frameDateTime.getMonthOfYear()) {
					calendarDay.setType(CalendarDayType.OTHER_MONTH);
				}
				arrayList.add(calendarDay);
			}

			CalendarWeek week = null;
			// A new week starts at every seventh day, and a finished week is only added when the
			// next one begins, so the last week must be added after the loop.
			for (int i = 0; i < arrayList.size(); i++) {

				if (i % 7 == 0) {
					if (week != null) {
						list.add(week);
					}

					week = new CalendarWeek();
					week.setStart(arrayList.get(i).getDate());
				}
				week.addDay(arrayList.get(i));

			}
			list.add(week);



		return list;
	}

	/**
	 * Without the extra day, two dates in the same week give 0 and dates in consecutive weeks give
	 * 1.
	 */
	static int countWeeksBetween(DateTime dateStart, DateTime dateEnd) {
		return weeksBetween(dateStart, dateEnd, false);
	}
}
