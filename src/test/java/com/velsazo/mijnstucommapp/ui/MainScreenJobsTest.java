/*
 * Logs a student in against a backend started once for the class and checks three behaviours of
 * the main activity: the notification centre badge shows the unread count, the no-internet strip
 * appears when Robolectric's connectivity reports no network, and two presses of back finish the
 * activity. The tests never edit the backend data, so they share it unchanged.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.badge.BadgeDrawable;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStandIn;

/**
 * The main screen after a student's log-in: the unread badge, the no-internet strip and leaving
 * with two presses of back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Shared by the static start and stop methods.
     */
    private static BackendStandIn backend;

    /** Without the start-up dialogs, which a late answer would otherwise show while the next test starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The lambda changes nothing in the data loaded under this name.
        backend = TestBackend.startQuiet("main-screen-jobs", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void notificationCentreBadgeShowsTheUnreadCountOfUserInfo() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();

        BadgeDrawable badge = main.binding.bottomNavigation.getBadge(R.id.NotificationCenter);
        // student1's user/info has notifications_unread 3
        assertTrue(badge != null && badge.isVisible());
        // The number must match the unread count served for student1, with no rounding or cap.
        assertEquals(3, badge.getNumber());
    }

    @Test
    public void noInternetStripSlidesInWhenTheConnectionDropsOverShownContent() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // the dashboard shows the served news
        DashboardViewModel dashboard = new ViewModelProvider(main).get(DashboardViewModel.class);
        // The dashboard is treated as showing content once swiping is enabled; the strip is
        // checked only after that.
        TestBackend.idleUntil(() -> Boolean.TRUE.equals(dashboard.isSwipeEnabled.getValue()));
        View strip = main.binding.noInternetMessage.rlNoInternetMessage;
        assertEquals(View.GONE, strip.getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        // The shadow marks the default network inactive, and the broadcast prompts registered
        // receivers to check again; idling the main looper then runs their queued work before the
        // visibility is read.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void backTwiceAtTheRootLeavesTheApp() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();

        // The first back press only shows the press-again toast and leaves the activity running.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.toast_press_again_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The second press must finish the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // No activity may be started on the way out, such as a return to the log-in.
        assertNull("nothing starts again", shadowOf(main).peekNextStartedActivity());
    }
}
