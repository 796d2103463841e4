package app.ui.timetable;

import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;

/**
 * Injects TimetableOverviewFragment; TimetableBaseFragment casts the fragment component to it.
 */
public interface TimetableOverviewFragmentInjector {
    void injectTimetableOverviewFragment(TimetableOverviewFragment fragment);
}
