/*
 * Serves the notifications sample data, logs in as a student and drives the notification center
 * through the bottom navigation. Opening the list must mark every stored notification read and
 * hide the badge. A drag to the right must leave a row in place, while the adapter's swipe
 * callback deletes the row on the backend. Clicking a notification must open its content. Native
 * graphics and a fixed 360x640dp xhdpi screen give the list a real size, so touch positions and
 * the off-screen draw in drag have pixels to work on.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.notificationcenter.NotificationCenterAdapter;
import com.velsazo.rocnijmegen.R;

import java.time.Duration;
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
 * The notification center (bottom item Notifications): the notifications, marked read on opening,
 * one swiped away, and a notification opening its content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotificationCenterTest {
    /**
     * Started once for the whole class and stopped after it, so both tests share one backend and
     * its recorded data.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("notifications", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens the notification center; gives its list once the notifications show. */
    private static RecyclerView open(MainActivity main) throws Exception {
        main.findViewById(R.id.NotificationCenter).performClick();
        // Runs the click's navigation on the main looper before the destination is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.NotificationCenter, main.navController.getCurrentDestination().getId());
        RecyclerView list = MoreEntry.shown(main).requireView().findViewById(R.id.rv_notification_center);
        // the transparent header, the notifications and the footer
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 2);
        // A second idle lets the rows lay out, so getChildAt and findViewHolderForAdapterPosition
        // find them.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Drags the row sideways by dx, as a finger would, and lets it settle. */
    private static void drag(RecyclerView list, View row, float dx) {
        long time = SystemClock.uptimeMillis();
        // On the 360dp xhdpi screen the list is 720px wide, so the touch starts at x = 180; a dx
        // of 0.8 × 720 = 576 moves it to 756.
        float x = list.getWidth() / 4f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 16ms apart, each go one tenth further, so the drag reads as a steady finger
        // motion rather than a single jump.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
        }
        // The finger lifts at 176ms, one 16ms step after the last move, at the full offset dx.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 176, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Gives any settle or return animation a full second to finish before the row is
        // inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the drag's offset is set on the row as the list draws
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static JsonArray stored() {
        // Student1's stored notifications, read from the backend's current data.
        return backend.data().getAsJsonObject("user_notifications").getAsJsonArray("student1");
    }

    @Test
    public void openingReadsTheNotificationsAndASwipeDeletesOne() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        BadgeDrawable badge = main.binding.bottomNavigation.getBadge(R.id.NotificationCenter);
        // The sample data's unread count for student1 before the center is opened.
        assertEquals(3, badge.getNumber());
        RecyclerView list = open(main);
        Screens.writePng(main, "notification-center");
        // Header and footer are left out, so this is the number of notifications shown.
        int shown = list.getAdapter().getItemCount() - 2;
        assertEquals(List.of("New grade", "A new result for Databases is available."),
                Screens.visibleTexts(list.getChildAt(1)).subList(0, 2));

        // Opening the center must mark every stored notification read; the wait lasts until the
        // backend has received that.
        TestBackend.idleUntil(() -> stored().asList().stream().allMatch(n -> n.getAsJsonObject().get("read").getAsBoolean()));
        assertFalse("the badge drops", badge.isVisible());
        // The unread counter in the first user's info must fall to zero along with the badge.
        assertEquals(0, backend.data().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonObject("info").get("notifications_unread").getAsInt());

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        // a row dragged to the right stays in its place
        drag(list, first.itemView, list.getWidth() * 0.8f);
        // A translation of exactly zero shows that the drag to the right did not move the row.
        assertEquals(0f, first.itemView.getTranslationX(), 0f);
        assertEquals(shown, list.getAdapter().getItemCount() - 2);
        ((NotificationCenterAdapter) list.getAdapter()).onSwiped(first, ItemTouchHelper.LEFT, 1);
        // Waits for the deletion to reach the backend: one stored notification fewer than were
        // shown.
        TestBackend.idleUntil(() -> stored().size() == shown - 1);
        assertFalse(stored().asList().stream().map(JsonElement::getAsJsonObject).anyMatch(n -> n.get("id").getAsInt() == 301));
        // The list drops the row as well, leaving one notification fewer between header and
        // footer.
        assertEquals(shown - 1, list.getAdapter().getItemCount() - 2);
    }

    @Test
    public void aNotificationOpensItsContent() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        RecyclerView list = open(main);
        // The loop starts at 1 to skip the header row; it clicks every row whose visible texts
        // include "Open day".
        for (int i = 1; i < list.getChildCount(); i++) {
            if (Screens.visibleTexts(list.getChildAt(i)).contains("Open day")) {
                list.getChildAt(i).performClick();
            }
        }
        // type 7 opens the news, which shows item 31
        TestBackend.idleUntil(() -> main.navController.getCurrentDestination().getId() == R.id.NewsDetail);
        // The detail is found through the navigation host's current fragment.
        assertTrue(Screens.visibleTexts(MoreEntry.shown(main).requireView()).contains("Open day on 12 April"));
    }
}
