/*
 * Dagger factory whose get returns the timetable view-model key from TimetableViewModelName,
 * checked to be non-null.
 */
package app.ui.timetable;

public final class TimetableViewModelKeyProvider implements dagger.internal.Factory {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(TimetableViewModelName.getName());
    }
}
