package timetable;

/**
 * An item the timetable overview hands to its list adapter (TimetableOverviewViewModel.eventRequest
 * to TimetableAdapter.setItem). The first commit shows no content of it.
 */
public final class EventRequest {
}
