/*
 * Opens More → Events as a logged-in student against the campus data, checks the rows and which of
 * them show an image, then opens the first event and checks its page, its share intent and the
 * full-screen image. Screenshots are written once the first image has loaded.
 */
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/** More → Events: the served events, with images as the events module allows; one event's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h880dp-xhdpi")
public class EventsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The same campus data as the check-in tests, unchanged.
        backend = TestBackend.startQuiet("campus", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theEventsAndAnEventsPage() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        RecyclerView list = MoreEntry.open(main, "Events").requireView().findViewById(R.id.rv_events_overview);
        // the header row, then the three events
        TestBackend.idleUntil(() -> list.getChildCount() == 4);
        // Row 0 is the header, so the second event is at index 2.
        View second = list.getChildAt(2);
        CampusSteps.assertText(second, R.id.event_title, "Sports afternoon");
        // The first event shows an image and the second hides its image view entirely.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.event_image).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.event_image).getVisibility());
        ImageView image = list.getChildAt(1).findViewById(R.id.event_image);
        // The image loads after the row appears; waiting keeps the screenshot from showing an
        // empty image view.
        TestBackend.idleUntil(() -> image.getDrawable() != null);
        Screens.writePng(main, "events");

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = MoreEntry.shown(main);
        assertEquals(R.id.EventCalendarDetail, main.navController.getCurrentDestination().getId());
        List<String> texts = Screens.visibleTexts(detail.requireView());
        assertEquals("Open day", texts.get(0));
        Screens.writePng(main, "event_detail");

        detail.requireView().findViewById(R.id.event_share).performClick();
        // The share button starts a chooser that wraps the actual intent in EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Open day", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must equal the page's second text, the one after the title.
        assertEquals(texts.get(1), shared.getStringExtra(Intent.EXTRA_TEXT));

        detail.requireView().findViewById(R.id.event_header_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the header image opens it in the full-screen image destination.
        assertEquals(R.id.FullscreenImage, main.navController.getCurrentDestination().getId());
    }
}
