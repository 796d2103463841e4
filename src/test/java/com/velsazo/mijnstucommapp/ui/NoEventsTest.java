/*
 * Serves the campus sample data with an empty events array, logs in as a student, opens More →
 * Events and checks that the empty-state placeholder shows the app's own empty-events string.
 */
package com.velsazo.mijnstucommapp.ui;

import android.view.View;

import com.google.gson.JsonArray;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/** More → Events when no event is planned: the empty list's placeholder. */
@RunWith(RobolectricTestRunner.class)
public class NoEventsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Replacing the sample's events with an empty JsonArray before serving is what leaves the
        // overview with nothing to list.
        backend = TestBackend.startQuiet("campus", data -> data.add("events", new JsonArray()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void withoutEventsThePlaceholderShows() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View events = MoreEntry.open(main, "Events").requireView();
        // The events arrive asynchronously, so the test waits until the placeholder and all its
        // parents are visible, which isShown requires.
        TestBackend.idleUntil(() -> events.findViewById(R.id.events_overview_empty_state).isShown());
        CampusSteps.assertText(events, R.id.events_overview_empty_state, main.getString(R.string.fragment_events_empty_state_text));
    }
}
