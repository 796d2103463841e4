package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendStandIn;

/**
 * What's New: the main screen opens it with the served feature highlights not yet seen and not for
 * a newer app version, from the second run on; the first run marks them seen without showing them.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The activity started once the main screen has had the highlights of its n-th load, or null. */
    private static Intent startedAfterHighlights(int load) throws InterruptedException {
        TestBackend.idleUntil(() -> backend.requests().stream()
                .filter(r -> r.path().equals("/terra/feature-highlight")).count() >= load);
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 25 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** A new start of the app with its stored log-in: launcher, splash, main screen. */
    private static void startAgain() {
        StartApp.launch();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void showsUnseenHighlightsOfThisVersionFromTheSecondRunOn() throws Exception {
        // first run, version 1.0.0: highlights 1 and 2 (1.0.0) are marked seen, 3 (1.1.0) is held back
        MainScreenTest.logInAsStudent();
        assertNull(startedAfterHighlights(1));

        // the app is updated to 1.1.0
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        startAgain();
        Intent whatsNew = startedAfterHighlights(2);
        assertEquals(WhatsNewActivity.class.getName(), whatsNew == null ? null : whatsNew.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(WhatsNewActivity.class, whatsNew).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("What's new", "Room finder", "Find a free study room near you."),
                Screens.visibleTexts(shown.getWindow().getDecorView()));

        // a further start shows none of the seen ones
        startAgain();
        assertNull(startedAfterHighlights(3));
    }
}
