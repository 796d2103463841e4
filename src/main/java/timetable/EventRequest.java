package timetable;

/**
 * An item the timetable overview hands to its list adapter (TimetableOverviewViewModel.eventRequest
 * to TimetableAdapter.setItem). It carries no content.
 */
public final class EventRequest {
}
