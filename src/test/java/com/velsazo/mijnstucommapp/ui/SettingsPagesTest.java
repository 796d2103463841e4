package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.SettingsSteps.find;
import static com.velsazo.mijnstucommapp.ui.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonArray;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStandIn;

/**
 * The pages that Settings opens: the notification settings with their switches, the privacy
 * statement and the disclaimer, as the backend stand-in serves them, and their messages when the
 * backend cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsPagesTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("settings", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Opens the notification settings and returns the News switch. The row is found by its text
     * and cast to CompoundButton, so the switch carries the label itself; a CompoundButton is a
     * TextView. Waiting for the Study results row first makes sure the served list has loaded.
     */
    private static CompoundButton openNotificationSettings(MainActivity main) throws InterruptedException {
        tap(main, "Notifications");
        assertEquals(R.id.NotificationSettings, SettingsSteps.destination(main));
        TestBackend.idleUntil(() -> find(main.getWindow().getDecorView(), "Study results") != null);
        return (CompoundButton) find(main.getWindow().getDecorView(), "News");
    }

    /**
     * The fragment that the nav host shows now; its view holds the page's texts.
     */
    private static View page(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    @Test
    public void aNotificationTypeTurnedOffStaysOff() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        CompoundButton news = openNotificationSettings(main);
        Screens.writePng(main, "notification_settings");
        // As served: news is on and study results are off.
        assertTrue(news.isChecked());
        assertFalse(((CompoundButton) find(main.getWindow().getDecorView(), "Study results")).isChecked());

        news.performClick();
        // the log-in's device record is a PUT too
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method().equals("PUT")
                && r.path().equals("/explorer/user/device/notifications/1")));
        // The change travels as the query enabled=false, not in a request body.
        assertEquals(Map.of("enabled", "false"), backend.requests().stream()
                .filter(r -> r.path().equals("/explorer/user/device/notifications/1")).findFirst().get().query());
        JsonArray kept = backend.data().getAsJsonObject("notification_settings").getAsJsonArray("student1");
        assertFalse(kept.get(0).getAsJsonObject().get("enabled").getAsBoolean());

        SettingsSteps.back(main);
        // Reopening the page loads the settings again, so an unchecked switch shows that the
        // backend kept the change.
        assertFalse(openNotificationSettings(main).isChecked());
    }

    @Test
    public void aRefusedChangeShowsTheChangeError() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        CompoundButton news = openNotificationSettings(main);
        // the type is gone at the backend, which answers the put with 404
        backend.edit(data -> data.getAsJsonObject("notification_settings").getAsJsonArray("student1").remove(0));

        news.performClick();
        // The toast only appears after the backend answers, so it is awaited rather than read at
        // once.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.settings_notification_change_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrivacyStatementAndDisclaimerShowTheServedText() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        tap(main, "Privacy statement");
        List<String> privacy = List.of("We process your personal data only to provide the services of this app, "
                + "such as your timetable and results.");
        // The whole page is compared, so once it has loaded the served text must be its only
        // visible text.
        TestBackend.idleUntil(() -> Screens.visibleTexts(page(main)).equals(privacy));
        Screens.writePng(main, "privacy_statement");

        SettingsSteps.back(main);
        tap(main, "Disclaimer");
        List<String> disclaimer = List.of("The information in this app is provided with care, but no rights can be "
                + "derived from it.");
        TestBackend.idleUntil(() -> Screens.visibleTexts(page(main)).equals(disclaimer));
        Screens.writePng(main, "disclaimer");
        // the content types of R.integer.terra_type_content_privacy and _disclaimer
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/terra/content")
                && r.query().equals(Map.of("category", "2"))));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().equals("/terra/content")
                && r.query().equals(Map.of("category", "1"))));
    }

    @Test
    public void withoutTheBackendThePagesTellWhatFailed() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        CompoundButton news = openNotificationSettings(main);
        // The backend is stopped after the page is open, so the tap and both page loads fail to
        // reach it.
        backend.stop();
        try {
            news.performClick();
            TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(main.getString(R.string.no_internet_available), ShadowToast.getTextOfLatestToast());

            SettingsSteps.back(main);
            tap(main, "Privacy statement");
            // The test waits until the page shows anything at all, then requires that to be just
            // the error text.
            TestBackend.idleUntil(() -> !Screens.visibleTexts(page(main)).isEmpty());
            assertEquals(List.of(main.getString(R.string.fragment_privacy_error_text)), Screens.visibleTexts(page(main)));
            SettingsSteps.back(main);
            tap(main, "Disclaimer");
            TestBackend.idleUntil(() -> !Screens.visibleTexts(page(main)).isEmpty());
            assertEquals(List.of(main.getString(R.string.fragment_disclaimer_error_text)), Screens.visibleTexts(page(main)));
        } finally {
            // The restart sits in finally so that it happens even when an assertion fails. Later
            // tests then get a running backend, and the stop in AfterClass has one to stop.
            backend = TestBackend.startQuiet("settings", data -> { });
        }
    }
}
