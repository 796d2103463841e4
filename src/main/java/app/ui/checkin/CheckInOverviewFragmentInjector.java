package app.ui.checkin;

import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewFragment;

/**
 * Injects CheckInOverviewFragment; HiltBaseFragment casts the fragment component to it.
 */
public interface CheckInOverviewFragmentInjector {
    void injectCheckInOverviewFragment(CheckInOverviewFragment fragment);
}
