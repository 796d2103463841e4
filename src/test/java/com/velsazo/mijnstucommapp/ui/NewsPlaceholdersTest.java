/*
 * Shows the dashboard's and the news overview's placeholder texts with data edited before the
 * backend starts. The class's only backend is started once with check-in removed, no news and
 * empty study results for student1. The first test waits until each dashboard box has settled,
 * then reads each placeholder. The second opens the news overview, waits for its request, then
 * cuts the network and reads the placeholder again. The placeholder helper turns a hidden text
 * into an empty string.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendStandIn;

/**
 * The placeholders of the dashboard's boxes and of the news overview: the sample data (check-in
 * off) without news, and a results call that fails (the stand-in cannot read the student's
 * results).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsPlaceholdersTest {
    /**
     * Shared by the static start and stop methods and read by the second test for its request log.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The lambda edits the loaded data before serving it: it removes check_in from the config,
        // replaces news with an empty array and gives student1 an empty results object.
        backend = TestBackend.startQuiet("news-placeholders", data -> {
            data.getAsJsonObject("config").remove("check_in");
            data.add("news", new JsonArray());
            data.getAsJsonObject("studyresults").add("student1", new JsonObject());
        });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static View shownView(MainActivity main) {
        // getView is null until the fragment has built its view, so the waits check for null
        // first.
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    private static String placeholder(View view, int id) {
        TextView text = view.findViewById(id);
        // A hidden placeholder reads as empty, so an invisible one equals an empty string.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void aFailingCallShowsItsBoxPlaceholderWhileTheOthersFill() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // The shown fragment is looked up again on each poll, since it may change while the wait
        // runs; the results placeholder must have text, the enrollments box must have items, and
        // the news placeholder must no longer read "unable to retrieve".
        TestBackend.idleUntil(() -> shownView(main) != null && shownView(main).findViewById(R.id.dashboard_results_card_placeholder) != null
                && !placeholder(shownView(main), R.id.dashboard_results_card_placeholder).isEmpty()
                && ((ViewGroup) shownView(main).findViewById(R.id.dashboard_enrollment_items)).getChildCount() > 0
                // before its answer the news box reads "unable to retrieve" too
                && !placeholder(shownView(main), R.id.dashboard_news_card_placeholder)
                        .equals(main.getString(R.string.dashboard_news_placeholder_unable_to_retrieve_data)));
        View view = shownView(main);

        assertEquals(main.getString(R.string.dashboard_results_placeholder_unable_to_retrieve_data),
                placeholder(view, R.id.dashboard_results_card_placeholder));
        // The results list is hidden while its placeholder shows.
        assertEquals(View.GONE, view.findViewById(R.id.dashboard_results_recycler).getVisibility());
        assertEquals(main.getString(R.string.dashboard_news_placeholder_no_data),
                placeholder(view, R.id.dashboard_news_card_placeholder));
        // The enrollments placeholder is hidden because the box has items.
        assertEquals("", placeholder(view, R.id.dashboard_enrollments_card_placeholder));
        // check-in is off in this data
        assertEquals(View.GONE, view.findViewById(R.id.check_in_button).getVisibility());
    }

    @Test
    public void theNewsOverviewShowsTheEmptyAndTheNoNetworkPlaceholder() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        main.findViewById(R.id.News).performClick();
        // Waits for a request to /explorer/news asking for 10 items and for the placeholder to get
        // text, so the empty state is read only after the answer.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/news")
                && "10".equals(r.query().get("count"))) && !placeholder(shownView(main), R.id.news_overview_placeholder).isEmpty());
        assertEquals(main.getString(R.string.fragment_news_empty_state_text),
                placeholder(shownView(main), R.id.news_overview_placeholder));

        Context app = RuntimeEnvironment.getApplication();
        // Same network cut as on the main screen: the shadow reports no active network, the
        // broadcast prompts a new check, and the idle runs the queued update.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // With the network gone, the same placeholder switches to the no-internet text.
        assertEquals(main.getString(R.string.fragment_news_no_internet_text),
                placeholder(shownView(main), R.id.news_overview_placeholder));
    }
}
