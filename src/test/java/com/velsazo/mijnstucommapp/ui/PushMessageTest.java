package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentNavigator;

import com.google.gson.JsonElement;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.data.services.MessagingService;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.backend.BackendStandIn;

/**
 * Push messages as Firebase's messaging hands them to MessagingService (its servers are not
 * reached): a new device token, and a message of each notification type with the notification
 * that it posts and where a tap on it leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static BackendStandIn backend;

    /** Without the start-up dialogs, which a late answer would otherwise show while the next test starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("push-messages", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void newToken(String token) {
        Robolectric.setupService(MessagingService.class)
                .handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /** Hands the service a message with these data pairs as Firebase delivers it; gives the notification posted, or null. */
    private static Notification receive(String... data) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        Robolectric.setupService(MessagingService.class).handleIntent(message);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Where a tap on the notification leads: the deep link's last destination (the graph's: its start). */
    private static int destination(Notification notification, MainActivity main) {
        int[] deepLink = tap(notification).getIntArrayExtra("android-support-nav:controller:deepLinkIds");
        int last = deepLink[deepLink.length - 1];
        return last == main.navController.getGraph().getId() ? main.navController.getGraph().getStartDestinationId() : last;
    }

    /** The screen shown under the dialogs that the main screen opens over it. */
    static NavBackStackEntry screen(MainActivity main) {
        List<NavBackStackEntry> stack = main.navController.getCurrentBackStack().getValue();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).getDestination() instanceof FragmentNavigator.Destination) {
                return stack.get(i);
            }
        }
        return null;
    }

    private static Bundle deepLinkArguments(Notification notification) {
        return tap(notification).getBundleExtra("android-support-nav:controller:deepLinkExtras");
    }

    private static String deviceToken() {
        JsonElement device = backend.data().getAsJsonObject("devices").get("student1");
        return device == null ? null : device.getAsJsonObject().get("token").getAsString();
    }

    @Test
    public void aNewTokenGoesWithTheLogInAndTheDeviceRecord() throws Exception {
        // the token of the app's installation, before anyone logs in: only stored
        newToken("token-1");
        MainActivity main = MainScreenTest.logInAsStudent();
        assertTrue(backend.requests().stream()
                .anyMatch(r -> r.path().equals("/explorer/session") && r.body().contains("\"token-1\"")));
        TestBackend.idleUntil(() -> "token-1".equals(deviceToken()));

        // a token renewed while logged in: the device record gets it when the main screen next starts
        newToken("token-2");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.idleUntil(() -> "token-2".equals(deviceToken()));
    }

    @Test
    public void eachTypeOfMessagePostsItsNotificationLeadingToItsDestination() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // type, channel, destination for student1's served menu: timetable, news and the notification
        // centre in the bar, results, events, the survey, check-in, exam registration and talent in
        // More; a hidden type's opens the dashboard
        int general = R.string.notification_channel_general_id;
        int[][] types = {
                {0, general, R.id.Dashboard}, {1, general, R.id.TimetableNew}, {2, general, R.id.Dashboard},
                {3, general, R.id.Dashboard}, {4, general, R.id.Results}, {5, general, R.id.Results},
                {6, general, R.id.Dashboard}, {7, general, R.id.News}, {8, general, R.id.EventCalendar},
                {9, R.string.survey_reminder_notification_channel_id, R.id.SurveyChooser},
                {10, general, R.id.ExamRegistration}, {11, general, R.id.Talent},
                {12, R.string.check_in_reminder_notification_channel_id, R.id.CheckIn}, {99, general, R.id.Dashboard}};
        Context context = RuntimeEnvironment.getApplication();
        for (int[] type : types) {
            String id = String.valueOf(type[0]);
            Notification notification = receive("notification_type", id, "title", "Title " + id, "message", "Text " + id);

            assertEquals(id, context.getString(type[1]), notification.getChannelId());
            assertEquals("Title " + id, notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Text " + id, notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(R.drawable.ic_notification_icon, notification.getSmallIcon().getResId());
            assertEquals(MainActivity.class.getName(), tap(notification).getComponent().getClassName());
            Bundle arguments = deepLinkArguments(notification);
            assertEquals(type[0], arguments.getInt("notification_type"));
            boolean inMore = type[2] == R.id.Results || type[2] == R.id.EventCalendar || type[2] == R.id.CheckIn
                    || type[2] == R.id.ExamRegistration || type[2] == R.id.Talent;
            // a More-menu entry is opened through More, which is handed the entry
            assertEquals(id, inMore ? R.id.More : type[2], destination(notification, main));
            assertEquals(id, inMore ? type[2] : 0, arguments.getInt("navigation_screen"));
        }
    }

    @Test
    public void talentNewsWithAnItemOpensTheNotificationCentreAndAnEmptyMessageNothing() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        Notification talent = receive("notification_type", "11", "title", "A match", "message", "See it", "content_item_id", "5");
        assertEquals(R.id.NotificationCenter, destination(talent, main));
        assertEquals(5, deepLinkArguments(talent).getInt("content_item_id"));

        assertNull(receive("notification_type", "7"));
    }

    @Test
    public void aMessageWithANotificationPartShowsItsTitleAndBody() throws Exception {
        MainScreenTest.logInAsStudent();
        Notification notification = receive("gcm.n.e", "1", "gcm.notification.title", "Exam results",
                "gcm.notification.body", "Your mark is in", "notification_type", "4", "title", "not shown");
        assertEquals("Exam results", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your mark is in", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aMessageRefreshesItsTypeAndItsTapOpensTheMainScreenThere() throws Exception {
        MainScreenTest.logInAsStudent();
        int earlier = backend.requests().size();
        Notification notification = receive("notification_type", "7", "title", "New article", "message", "Read it");
        TestBackend.idleUntil(() -> backend.requests().subList(earlier, backend.requests().size()).stream()
                .anyMatch(r -> r.path().equals("/explorer/news")));

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap(notification)).setup().get();
        TestBackend.idleUntil(() -> screen(opened) != null && screen(opened).getDestination().getId() == R.id.News);
        assertEquals(7, screen(opened).getArguments().getInt("notification_type"));
    }
}
