package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStandIn;

/**
 * The news (bottom item News) after a student's log-in: the overview in pages of ten with images
 * and subtitles as the served news module says, pull to refresh, and an item's detail with its
 * share and its image full screen. The data: the sample data's twelve news items, without a dialog
 * of the main screen over them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("news", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Fragment shown(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The news overview's list, once it shows the first page (a header row, then the items). */
    static RecyclerView openNews(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.News).performClick();
        TestBackend.idleUntil(() -> shown(main).getView() != null
                && ((RecyclerView) shown(main).requireView().findViewById(R.id.rv_news_overview)).getChildCount() > 1);
        assertEquals(R.id.News, main.navController.getCurrentDestination().getId());
        return shown(main).requireView().findViewById(R.id.rv_news_overview);
    }

    private static long newsRequests(Map<String, String> query) {
        return backend.requests().stream().filter(r -> r.path().equals("/explorer/news") && r.query().equals(query)).count();
    }

    @Test
    public void theOverviewLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        RecyclerView list = openNews(MainScreenTest.logInAsStudent());
        assertEquals(11, list.getAdapter().getItemCount());
        // the newest first; its image shows, subtitles do not (show_subtitle_in_overview false)
        View first = list.getChildAt(1);
        assertEquals("Open day on 12 April", Screens.visibleTexts(first).get(0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.news_item_image).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.news_item_subtitle).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.news_item_image).getVisibility());

        long secondPages = newsRequests(Map.of("index", "10", "count", "10"));
        list.scrollToPosition(10);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals(secondPages + 1, newsRequests(Map.of("index", "10", "count", "10")));
        // the page of two was the last: the end of the list asks for no more
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, newsRequests(Map.of("index", "20", "count", "10")));
    }

    @Test
    public void pullToRefreshLoadsTheFirstPageAgain() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        RecyclerView list = openNews(main);
        list.scrollToPosition(10);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 13);
        long firstPages = newsRequests(Map.of("index", "0", "count", "10"));
        // pulled down at the top of the list
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        DashboardTest.pull(shown(main).requireView().findViewById(R.id.swipe_refresh));
        TestBackend.idleUntil(() -> newsRequests(Map.of("index", "0", "count", "10")) == firstPages + 1);

        // the first page replaces the two
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /** The detail of the overview's first item (the one with an image). */
    private static View openFirstDetail(MainActivity main) throws InterruptedException {
        openNews(main).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.NewsDetail, main.navController.getCurrentDestination().getId());
        return shown(main).requireView();
    }

    @Test
    public void theDetailShowsTheItemAndSharesIt() throws Exception {
        View detail = openFirstDetail(MainScreenTest.logInAsStudent());
        assertEquals(List.of("Open day on 12 April", "Show your friends around", "10-03-2025",
                "All programmes open their doors on Saturday 12 April."), Screens.visibleTexts(detail));

        detail.findViewById(R.id.share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Open day on 12 April", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("All programmes open their doors on Saturday 12 April.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theDetailImageOpensFullScreen() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        View detail = openFirstDetail(main);

        detail.findViewById(R.id.header_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.FullscreenImage, main.navController.getCurrentDestination().getId());
        String served = backend.data().getAsJsonArray("news").get(0).getAsJsonObject().get("imageUrl").getAsString();
        assertEquals(served, shown(main).requireArguments().getString("image_url"));
        ImageView image = (ImageView) shown(main).requireView();
        TestBackend.idleUntil(() -> image.getDrawable() != null);
    }
}
