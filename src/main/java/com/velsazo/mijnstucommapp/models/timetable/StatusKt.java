package com.velsazo.mijnstucommapp.models.timetable;

import com.velsazo.rocnijmegen.R;

import java.util.Locale;

/**
 * Status helpers of a {@link TimetableEvent} (the file-level functions of Status.kt, spelled out
 * for Java). The backend's status text is compared case-insensitively; a cancelled, moved or
 * changed event gets a message, any other status none.
 */
public final class StatusKt {

    private StatusKt() {
    }

    public static boolean shouldShowStatusMessage(TimetableEvent event) {
        return getStatusMessageResId(event) != 0;
    }

    /**
     * The string resource of the event's status message, or 0 when its status has none.
     */
    public static int getStatusMessageResId(TimetableEvent event) {
        String status = event != null ? event.getStatus() : null;
        if (status == null) {
            return 0;
        }
        switch (status.toLowerCase(Locale.ROOT)) {
            case "cancelled":
                return R.string.timetable_event_status_cancelled;
            case "moved":
                return R.string.timetable_event_status_moved;
            case "changed":
                return R.string.timetable_event_status_changed;
            default:
                return 0;
        }
    }
}
