package app.ui.timetable;

import android.content.Context;

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

/**
 * Describes and classifies {@link TimetableEvent}s for the user interface.
 */
public interface TimetableEventHelper {

    /**
     * describeEvent in TimetableEventDescriptions calls hasLocation, isConference, isExam and
     * hasNotes on this interface. Together they decide which parts the description contains.
     */
    String describeLocation(TimetableEvent event);

    /**
     * @return Whether there are any notes attached to the specified {@link TimetableEvent}.
     */
    boolean hasNotes(TimetableEvent event);

    /**
     * @return Whether the specified {@link TimetableEvent} must be treated as a placeholder.
     */
    boolean isPlaceholder(TimetableEvent event);

    /**
     * @return Whether the specified {@link TimetableEvent} has a location.
     */
    boolean hasLocation(TimetableEvent event);

    /**
     * Formats a {@link TimetableEvent} date string as a time.
     */
    String formatTime(String dateString);

    /**
     * @return Whether the specified {@link TimetableEvent} is a conference.
     */
    boolean isConference(TimetableEvent event);

    String getLabel(TimetableEvent event, Context context);

    void showDetails(TimetableEvent event);

    boolean isExam(TimetableEvent event);
    boolean isCancelled(TimetableEvent event);
    boolean isHighlighted(TimetableEvent event);
}
