package app.ui.timetable;

public final class TimetableViewModelKeyProvider implements ld.a_2 {
    public static String getViewModelKey() {
        // The key is derived from TimetableViewModelName, so both must stay in step.
        return id.d_2.d(TimetableViewModelName.getName());
    }
}
