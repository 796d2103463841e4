package app.ui.timetable;

import android.content.Context;

import com.velsazo.mijnstucommapp.models.timetable.Location;
import com.velsazo.mijnstucommapp.models.timetable.StatusKt;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

import app.system.AppProvider;

import kotlin.text.StringsKt;

/**
 * Static bodies for TimetableEventHelper behaviour. Each takes the helper as $this, so calls such
 * as $this.hasLocation go through the implementation.
 */
public final class TimetableEventDescriptions {

    // Event Descriptions
    public static String describeEvent(TimetableEventHelper $this, TimetableEvent event, Context context) {
        // Start with an empty string
        String description = "";

        // A null event yields an empty description, never null.
        if (event == null) {
            return description;
        }

        // Check if the event is currently taking place
        boolean isCurrentEvent = new DateTime(event.startDate).isBeforeNow() &&
                new DateTime(event.endDate).isAfterNow();

        // A running event is announced as current. Any other event is announced by its formatted
        // start time.
        if (isCurrentEvent) {
            String currentActivityText = app.system.AppContextProvider.getString(R.string.access_timetable_list_item_current_activity);
            description += currentActivityText + ", ";
        } else {
            String formattedStartTime = app.system.DateTimeStringUtils.formatDateTime(new DateTime(event.startDate), true, context);
            description += formattedStartTime + ", ";
        }

        // Add the event's long name
        String fullName = event.getNameLong();
        // Parts are joined with ", ", and the trailing conference, location, notes and status
        // parts end with ". ".
        description += fullName + ", ";

        // Append if it's an exam
        if ($this.isExam(event)) {
            String examText = app.system.AppContextProvider.getString(R.string.access_content_description_timetable_exam);
            description += examText + ", ";
        }

        // Include the time range
        description += app.system.AppContextProvider.getString(R.string.time_from) + " "
                + $this.formatTime(event.startDate) + " "
                + app.system.AppContextProvider.getString(R.string.time_until) + " "
                + $this.formatTime(event.endDate) + ", ";

        // Append conference or location
        if ($this.isConference(event)) {
            // Conference takes precedence. The location is read only for events that are not
            // conferences.
            description += app.system.AppContextProvider.getString(R.string.timetable_item_conference) + ". ";
        } else if ($this.hasLocation(event)) {
            Location[] locationArray = event.getLocations();
            // An event flagged as having a location but with a null or empty array reads as the
            // "unknown" string.
            boolean locationArrayIsEmpty = locationArray == null || locationArray.length == 0;

            String locationText = locationArrayIsEmpty
                    ? app.system.AppContextProvider.getString(R.string.unknown)
                    : event.getLocationString();

            String locationHeader = app.system.AppContextProvider.getString(R.string.access_content_description_timetable_location);
            description += locationHeader + ", " + locationText + ". ";
        }

        // Append notes
        if ($this.hasNotes(event)) {
            String notesText = app.system.AppContextProvider.getString(R.string.access_content_description_timetable_notes);
            description += notesText + ". ";
        }

        // Append status message if applicable
        if (StatusKt.shouldShowStatusMessage(event)) {
            // Added only when the event's status calls for a message. The value is the resolved
            // text, not a resource id.
            String statusMessageResId = app.system.AppContextProvider.getString(StatusKt.getStatusMessageResId(event));
            description += statusMessageResId + ". ";
        }

        return description;
    }


    // Text Helpers
    public static String describeText(TimetableEventHelper $this, String text) {
        // Null and empty text both give an empty string without parsing.
        boolean textIsEmptyOrNull = true;

        if (text != null) {
            textIsEmptyOrNull = text.length() == 0;
        }

        if (textIsEmptyOrNull) {
            return "";
        }

        // Non-empty text is handed to AppProvider.parseDateTime, then formatted as a time.
        return app.system.DateTimeStringUtils.formatTime(AppProvider.parseDateTime(text));
    }


    // Location Helpers
    public static String describeLocation(TimetableEventHelper $this, TimetableEvent event) {
        String onlinePrefix = (event != null ? event.getOnline() : false) ? "Online session" : "";
        String locationName = event != null ? event.getLocationString() : null;

        // A missing location name becomes an empty string, so concatenation never produces "null".
        String safeLocationName = (locationName != null) ? locationName : "";

        // Constructing the result
        String result = "";

        // Check if the online prefix is not blank before combining
        if (!StringsKt.isBlank(onlinePrefix)) {
            result += onlinePrefix;

            // If location is not blank, append it
            if (!StringsKt.isBlank(safeLocationName)) {
                result += ", " + safeLocationName;
            }
        } else {
            result = safeLocationName;
        }

        return result;
    }

    public static boolean hasValidStart(TimetableEventHelper $this, TimetableEvent event) {
        // A null event or a missing start date means no valid start.
        boolean isStartSet = (event != null ? event.startDate : null) != null; // Has a start date?

        boolean isValidDate = false;
        // A null parse result counts as not valid.
        if (isStartSet && AppProvider.parseDate(event.startDate) != null) {
            DateTime parsedStartDate = AppProvider.parseDate(event.startDate); // Parse start date
            isValidDate = parsedStartDate.isBeforeNow();
        }

        return isValidDate;
    }

    // Event Properties
    public static boolean isLocationRelevant(TimetableEventHelper $this, TimetableEvent event) {
        // A null event is never location-relevant. A conference counts even without a location.
        return event != null && ($this.hasLocation(event) || $this.isConference(event));
    }

    public static boolean isPlaceholder(TimetableEventHelper $this, TimetableEvent event) {
        // A null event, or one with a null or empty type name, stays a placeholder.
        boolean isPlaceholder = true; // Default value

        if (event != null) {
            CharSequence typeName = event.getTypeName();
            // A typed event stops being a placeholder only if it is a conference or has an empty
            // location or "-". An activity type matching "exam" always keeps it a placeholder.
            boolean isTypeNameNullOrEmpty = (typeName == null || typeName.length() == 0);

            // Not a placeholder when typed, a conference or without a usable location, and not an exam
            if (!isTypeNameNullOrEmpty
                    && (kotlin.jvm.internal.Intrinsics.areEqual(event.getActivityType(), "conference")
                    || !(event.getLocationString().length() > 0)
                    || kotlin.jvm.internal.Intrinsics.areEqual(event.getLocationString(), "-"))
                    && !kotlin.jvm.internal.Intrinsics.areEqual(event.getActivityType(), "exam")) {
                isPlaceholder = false;
            }
        }

        return isPlaceholder;
    }

    public static boolean isConference(TimetableEventHelper $this, TimetableEvent event) {
        boolean isConference = false; // Default value

        if (event != null) {
            CharSequence activityType = event.getActivityType();

            // Check if activityType is null or empty
            boolean isActivityTypeNullOrEmpty = (activityType == null || activityType.length() == 0);

            // A null or empty activity type gives false without comparing.
            if (!isActivityTypeNullOrEmpty) {
                // Check if the activity type is "conference"
                isConference = kotlin.jvm.internal.Intrinsics.areEqual(event.getActivityType(), "conference");
            }
        }

        return isConference;
    }

    public static boolean isExam(TimetableEventHelper $this, TimetableEvent event) {
        boolean isExam = false; // Default value

        if (event != null) {
            CharSequence activityType = event.getActivityType();

            // Check if activityType is null or empty
            boolean isActivityTypeNullOrEmpty = (activityType == null || activityType.length() == 0);

            // A null or empty activity type gives false without comparing.
            if (!isActivityTypeNullOrEmpty) {
                // Check if the activity type is "exam"
                isExam = kotlin.jvm.internal.Intrinsics.areEqual(event.getActivityType(), "exam");
            }
        }

        return isExam;
    }

    public static boolean isOnlineExam(TimetableEventHelper $this, TimetableEvent event) {
        boolean isOnlineExam = false; // Default value

        // A null event gives false. Otherwise the event must be online, with an empty location or
        // "-", and an activity type not matching "exam".
        if (event != null) {
            // Check if the event is online
            boolean isOnline = event.getOnline();

            // Check if the location string is empty or "-"
            boolean hasNoLocation = !(event.getLocationString().length() > 0) || kotlin.jvm.internal.Intrinsics.areEqual(event.getLocationString(), "-");

            // Check if the activity type is "exam"
            boolean isExamActivity = kotlin.jvm.internal.Intrinsics.areEqual("exam", event.getActivityType());

            // Online, without a location and not an exam
            if (isOnline && hasNoLocation && !isExamActivity) {
                isOnlineExam = true;
            }
        }

        return isOnlineExam;
    }

    public static boolean hasNotes(TimetableEventHelper $this, TimetableEvent event) {
        boolean hasNotes = false; // Default value

        if (event != null) {
            CharSequence notes = event.getNotes();

            // Check if notes are null or empty
            boolean areNotesEmpty = (notes == null || notes.length() == 0);

            // Now check if the notes are not empty and not equal to "-"
            if (!areNotesEmpty) {
                // Notes that are non-empty still count as absent when they match "-".
                hasNotes = !kotlin.jvm.internal.Intrinsics.areEqual(event.getNotes(), "-");
            }
        }

        return hasNotes;
    }
}
