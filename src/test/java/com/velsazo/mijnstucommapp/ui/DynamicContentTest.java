/*
 * Opens the two served content pages from More as a logged-in student against the dynamic-content
 * data, clicks into a child page of each and checks which API path and pageId fetched it. page
 * waits until a given item text is shown on the page MoreEntry reports and returns all its texts;
 * click finds the row whose texts contain an item and clicks it. The campus guide opens its child
 * page as a new back-stack entry with a page id argument, while Education shows its child page
 * within the same destination.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.BackendStandIn;

/**
 * The served content pages (More → Campus guide, More → Education) and their child pages, from
 * the API that each module's config names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DynamicContentTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("dynamic-content", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Waits for the page's items; gives the texts of the page shown. */
    private static List<String> page(MainActivity main, String firstItem) throws Exception {
        // The page shown is looked up again on each poll and afterwards, since a click may have
        // put a new fragment on screen.
        TestBackend.idleUntil(() -> Screens.visibleTexts(MoreEntry.shown(main).requireView()).contains(firstItem));
        return Screens.visibleTexts(MoreEntry.shown(main).requireView());
    }

    /** Clicks the item of the page shown whose text this is. */
    private static void click(MainActivity main, String item) {
        // Only rows laid out as children are searched, so an item scrolled off screen is not
        // found.
        RecyclerView items = MoreEntry.shown(main).requireView().findViewById(R.id.rv_dynamic_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (Screens.visibleTexts(row).contains(item)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing here names the missing item instead of leaving a later check to fail.
        throw new AssertionError("no item " + item);
    }

    @Test
    public void theCampusGuideOpensItsChildPage() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        MoreEntry.open(main, "Campus guide");
        assertEquals(R.id.CustomerDynamicContent, main.navController.getCurrentDestination().getId());
        assertTrue(page(main, "Welcome to the campus").containsAll(List.of("Campus guide", "Opening hours", "0243001000")));
        Screens.writePng(main, "campus-guide");

        click(main, "Opening hours");
        // The child page gets its id as a string argument on the new back-stack entry.
        assertEquals("2", main.navController.getCurrentBackStackEntry().getArguments().getString("dynamic_content_page_id"));
        page(main, "Monday to Friday, 8:00 to 22:00.");
        // the campus API serves the customer module's pages
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/terra/content/dynamic")
                && "2".equals(r.query().get("pageId"))));
    }

    @Test
    public void theEducationPagesComeFromTheStudentApi() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        MoreEntry.open(main, "Education");
        assertEquals(R.id.Education, main.navController.getCurrentDestination().getId());
        page(main, "Your education");

        click(main, "Exams");
        // The child page opens within the same Education destination.
        assertEquals(R.id.Education, main.navController.getCurrentDestination().getId());
        page(main, "Register for exams two weeks in advance.");
        // pageId 3 is asked on the explorer path, not the terra path of the campus guide.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/explorer/content/dynamic")
                && "3".equals(r.query().get("pageId"))));
    }
}
