/*
 * Opens the log-in screen, waits for the status-message dialog found by its title and taps its
 * negative button. It then opens the screen again after backdating the stored request time past
 * the pause. The second start must make no new messages request and show no dialog, and the
 * time-zone setup and restore around each test keep the local day fixed while this runs.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppPreferences;
import stubs.backend.BackendStandIn;

/**
 * The log-in screen's status message (messages?type=1): shown as a dialog with OK and "don't show
 * again"; after "don't show again" a later start does not show it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {
    /**
     * The title the backend's message carries; dialogs are told apart by whether their visible
     * texts contain it.
     */
    private static final String MESSAGE_TITLE = "Planned maintenance";
    private static BackendStandIn backend;
    /**
     * Default zone from before the test; DateTimeZone.setDefault changes it for the whole JVM, so
     * it is put back afterwards.
     */
    private DateTimeZone zone;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * "Don't show again" lasts until the next day starts; the device's clock is put at noon, so the
     * later start of the test falls on the same day whenever the test runs.
     */
    @Before
    public void noonOnTheDevice() {
        zone = DateTimeZone.getDefault();
        // Example: at 15:00 UTC the millis of the day are 54,000,000, and minus 43,200,000 that
        // gives 10,800,000, so an offset of minus three hours makes local time 12:00. At 09:00 UTC
        // the difference is negative and the offset becomes plus three hours, so it always stays
        // within twelve hours.
        int sinceNoon = new LocalTime(DateTimeZone.UTC).getMillisOfDay() - 12 * 3600_000;
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(-sinceNoon));
    }

    @After
    public void restoreZone() {
        DateTimeZone.setDefault(zone);
    }

    private static ModalDialogFragment messageDialog(LoginActivity login) {
        // Returns the first shown modal dialog carrying the title, or null while none is shown.
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ModalDialogFragment && fragment.getView() != null
                    && Screens.visibleTexts(fragment.getView()).contains(MESSAGE_TITLE)) {
                return (ModalDialogFragment) fragment;
            }
        }
        return null;
    }

    private static long messageRequests() {
        // Only requests with query type=1 count, the status message's type.
        return backend.requests().stream()
                .filter(r -> r.path().endsWith("/messages") && "1".equals(r.query().get("type"))).count();
    }

    @Test
    public void statusMessageShowsUntilDontShowAgain() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        TestBackend.idleUntil(() -> messageDialog(login) != null);
        ModalDialogFragment dialog = messageDialog(login);
        List<String> texts = Screens.visibleTexts(dialog.requireView());
        assertTrue(texts.contains(login.getString(R.string.dialog_ok)));
        assertTrue(texts.contains(login.getString(R.string.status_message_dont_show_again_button)));

        // After this tap the fragment must be removed, and the rest of the test relies on it
        // having stored the don't-show-again choice.
        dialog.binding.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());

        // The next start comes after the hourly pause between two requests.
        int pause = login.getResources().getInteger(R.integer.status_message_cooldown_in_seconds);
        // The request time for type 1 is set pause + 1 seconds back (with a pause of 60 that is 61
        // seconds), so the pause alone would let a new request go out.
        new AppPreferences(login).setRequestDate(new Date(System.currentTimeMillis() - (pause + 1) * 1000L), 1);
        long requested = messageRequests();
        LoginActivity next = LoginSteps.openLogin();
        // The absence of a request cannot be awaited, so background work gets a fixed moment
        // before the looper is drained.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requested, messageRequests());
        assertNull(messageDialog(next));
    }
}
