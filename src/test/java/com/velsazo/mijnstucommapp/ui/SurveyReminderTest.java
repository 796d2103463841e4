/*
 * Checks the reminder notification for a survey and where tapping it leads. The service is created
 * with Robolectric and its non-public onHandleWork is called through reflection with a survey id.
 * The posted notification is then read from the shadow NotificationManager. MainActivity is built
 * from the notification's saved intent, the surveys overview fragment is swapped out before the
 * activity starts, and the test waits until navigation reaches the survey chooser.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.data.services.SurveyRemindNotificationService;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewFragment;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import stubs.backend.BackendStandIn;

/** The reminder of a survey put off with Later: its notification, and where a tap on it leads. */
@RunWith(RobolectricTestRunner.class)
public class SurveyReminderTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started without a data name or changes, unlike the other tests here.
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theSurveyReminderOpensTheSurveys() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        // Later on the survey prompt enqueues this work (MainDialogChainTest); the job runs it as
        // JobIntentService's engine hands it on
        SurveyRemindNotificationService service = Robolectric.setupService(SurveyRemindNotificationService.class);
        // getDeclaredMethod finds onHandleWork only because the service class itself declares it;
        // an inherited method would not be found this way.
        Method work = SurveyRemindNotificationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // The extra names the survey the reminder is for.
        work.invoke(service, new Intent(main, SurveyRemindNotificationService.class).putExtra("survey_id", "course-evaluation-2024"));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 takes the first posted notification, which must be this reminder.
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        // Channel, title and text are compared with string resources.
        assertEquals(main.getString(R.string.survey_reminder_notification_channel_id), reminder.getChannelId());
        assertEquals(main.getString(R.string.dialog_feedback_title), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(main.getString(R.string.dialog_feedback_desc), reminder.extras.getString(Notification.EXTRA_TEXT));

        // The shadow of the content PendingIntent returns the Intent it wraps. That Intent starts
        // a fresh MainActivity, as a tap would.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // Only create runs here, so the factory can be set before start makes the nav host create
        // its fragments.
        ActivityController<MainActivity> tapped = Robolectric.buildActivity(MainActivity.class, tap).create();
        MainActivity opened = tapped.get();
        // the surveys overview is another area's screen: a plain fragment stands in for it here
        opened.navHostFragment.getChildFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                // Every other class name is left to the default factory.
                return className.equals(SurveyOverviewFragment.class.getName())
                        ? new Fragment() : super.instantiate(classLoader, className);
            }
        });
        tapped.start().postCreate(null).resume().visible();
        // The wait ends only once the current destination is the survey chooser, which shows that
        // the tap's intent routes there.
        TestBackend.idleUntil(() -> PushMessageTest.screen(opened) != null
                && PushMessageTest.screen(opened).getDestination().getId() == R.id.SurveyChooser);
    }
}
