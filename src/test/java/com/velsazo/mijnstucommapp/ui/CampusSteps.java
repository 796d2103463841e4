package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.rocnijmegen.R;

/**
 * Steps of the events, room, campus map and check-in tests: a student logs in and opens the More
 * menu's entry. The data: the sample data without the main screen's status message and with the
 * survey put off, so no dialog covers the menu.
 */
final class CampusSteps {
    private CampusSteps() {
    }

    /** Logs in as a student and taps the More menu's entry with this title; gives its screen. */
    static Fragment open(MainActivity main, String title) throws Exception {
        main.findViewById(R.id.More).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(main).requireView().findViewById(R.id.menu_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View entry = list.getChildAt(i);
            if (Screens.visibleTexts(entry).contains(title)) {
                entry.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shown(main);
            }
        }
        throw new AssertionError("no More entry " + title);
    }

    static Fragment shown(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void assertText(View view, int id, String text) {
        assertEquals(text, ((TextView) view.findViewById(id)).getText().toString());
    }
}
