package com.velsazo.mijnstucommapp.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.timetable.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivity;
import com.velsazo.rocnijmegen.R;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import base.BaseActivity;
import stubs.backend.BackendStandIn;

/** Steps through the timetable screens as a person does, for the timetable tests. */
final class TimetableScreens {
    private TimetableScreens() {
    }

    /** The stand-in started again on its port with the data file, as the next test expects it. */
    static BackendStandIn restart(BackendStandIn backend, String dataFile) throws Exception {
        int port = backend.port();
        backend.stop();
        return BackendStandIn.start(Paths.get(dataFile), port);
    }

    /** Runs the main looper with the clock for a while, so animations and posted work end. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Taps the bottom item Timetable and waits for the shown page's events (or its message). */
    static TimetableOverviewFragment openTimetable(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.TimetableNew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimetableOverviewFragment overview = (TimetableOverviewFragment) shown(main);
        TestBackend.idleUntil(() -> shownPage(overview) != null && !Screens.visibleTexts(shownPage(overview)).isEmpty());
        return overview;
    }

    /** Leaves the timetable for the dashboard and comes back to it. */
    static TimetableOverviewFragment reopenTimetable(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.Dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return openTimetable(main);
    }

    static Fragment shown(BaseActivity<?, ?> activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The day or week page that the list shows. */
    static View shownPage(TimetableOverviewFragment overview) {
        RecyclerView pages = overview.requireView().findViewById(R.id.timetable_week_list);
        return pages.getChildCount() == 0 ? null : pages.getChildAt(0);
    }

    static List<String> shownPageTexts(TimetableOverviewFragment overview) {
        return Screens.visibleTexts(shownPage(overview));
    }

    /** Swipes the page list to the page at the position (1000 is today or this week). */
    static void pageTo(TimetableOverviewFragment overview, int position) throws InterruptedException {
        RecyclerView pages = overview.requireView().findViewById(R.id.timetable_week_list);
        pages.smoothScrollToPosition(position);
        settle();
        TestBackend.idleUntil(() -> pages.getChildAdapterPosition(pages.getChildAt(0)) == position
                && !Screens.visibleTexts(pages.getChildAt(0)).isEmpty());
    }

    /**
     * Pulls the overview down: what its refresh layout does once a pull ends, calling the listener
     * that the binding gave it (Robolectric does not run the layout's circle animation to its end).
     */
    static void pullDown(TimetableOverviewFragment overview) throws Exception {
        SwipeRefreshLayout refresh = overview.requireView().findViewById(R.id.timetable_swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
    }

    /** Taps the overview's settings button and follows to the settings screen. */
    static TimetableSettingsActivity openSettings(MainActivity main, TimetableOverviewFragment overview) throws InterruptedException {
        overview.requireView().findViewById(R.id.timetable_settings_button).performClick();
        TimetableSettingsActivity settings = (TimetableSettingsActivity) StartApp.follow(main);
        TestBackend.idleUntil(() -> Screens.visibleTexts(shown(settings).requireView()).size() > 5);
        return settings;
    }

    /** The dialog the activity's navigation shows last. */
    static View dialog(BaseActivity<?, ?> activity) {
        List<Fragment> fragments = activity.navHostFragment.getChildFragmentManager().getFragments();
        return ((DialogFragment) fragments.get(fragments.size() - 1)).requireDialog().getWindow().getDecorView();
    }

    /** Taps the row of the list that shows the text, once the list's answer shows it. */
    static void tapRow(RecyclerView list, String text) throws InterruptedException {
        TestBackend.idleUntil(() -> Screens.visibleTexts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + Screens.visibleTexts(list));
    }
}
