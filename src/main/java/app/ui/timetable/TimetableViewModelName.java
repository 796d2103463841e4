/*
 * Holds a single constant class-name string that serves as the timetable view-model key.
 */
package app.ui.timetable;

public final class TimetableViewModelName {
    private static final String tag = "com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewViewModel";

    public static String getName() {
        return tag;
    }
}
