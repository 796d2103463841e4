/*
 * Drives the log-in screen under Robolectric against a backend started once for the class. Each
 * test opens the screen through LoginSteps.openLogin, switches to the external card and fills it,
 * then taps its log-in button. It then waits with TestBackend.idleUntil for either a started
 * MainActivity or a dialog. Results are read from the backend's request log and from
 * AppPreferences, and the cool-down test sets the stored student log-out time directly instead of
 * logging a student out.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.AppPreferences;
import app.ui.binding.LoginParentBinding;
import stubs.backend.BackendStandIn;

/**
 * Log-in of an external user (a parent) from the log-in screen: the student card's toggle opens
 * the external card, whose log-in goes to session/external; an external log-in within the
 * cool-down after a student's log-out is refused with a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLoginTest {
    /**
     * Shared by every test in the class; its request log keeps growing across tests, so checks
     * either look for any matching request or compare counts taken before and after.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens the log-in screen from the app's start, switches to the external card and fills it. */
    private static LoginActivity openExternalCard() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        login.binding.loginCardView.loginAsExternalButton.performClick();
        // Runs the work the toggle's click posted, so the card's visibility is settled before it
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        LoginParentBinding card = login.binding.loginParent;
        assertEquals(View.VISIBLE, card.getRoot().getVisibility());
        card.externalUsernameField.setText("parent1");
        card.externalPasswordField.setText("parent1-pass");
        // Lets whatever the field edits posted run before the caller taps log-in.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static long externalSessionRequests() {
        // Counts every request to session/external whatever its status, so the number only means
        // something as a difference from an earlier count.
        return backend.requests().stream().filter(r -> r.path().endsWith("/session/external")).count();
    }

    @Test
    public void parentLogsInThroughTheExternalCard() throws Exception {
        LoginActivity login = openExternalCard();
        login.binding.loginParent.externalLoginButton.performClick();

        TestBackend.idleUntil(() -> {
            // Peeking leaves the intent queued; the condition turns true only once MainActivity is
            // the next activity the log-in screen started.
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/session/external") && r.status() == 200));
        AppPreferences preferences = new AppPreferences(login);
        assertTrue(preferences.getAccessToken().length() > 0);
        assertFalse("stored as a parent", preferences.isNotParent());
    }

    @Test
    public void externalLogInWithinTheCoolDownAfterAStudentLogOutIsRefused() throws Exception {
        LoginActivity login = openExternalCard();
        AppPreferences preferences = new AppPreferences(login);
        int coolDown = login.getResources().getInteger(R.integer.login_as_external_after_student_login_cool_down_duration_seconds);
        long before = externalSessionRequests();

        // Puts the log-out 30 seconds inside the cool-down: with a cool-down of 300 seconds the
        // log-out lies 270 seconds back, leaving 30 seconds still to wait.
        preferences.setStudentLogoutTime(DateTime.now().minusSeconds(coolDown - 30));
        login.binding.loginParent.externalLoginButton.performClick();
        String refused = login.getString(R.string.login_error_external_not_allowed_title);
        TestBackend.idleUntil(() -> dialogTexts(login).contains(refused));
        // An unchanged count shows the refusal came from the app itself, before any request was
        // sent.
        assertEquals("nothing reaches the backend", before, externalSessionRequests());

        // Once the cool-down has passed, the same log-in goes through.
        preferences.setStudentLogoutTime(DateTime.now().minusSeconds(coolDown + 30));
        // With the log-out moved 30 seconds beyond the cool-down (330 seconds back for a
        // 300-second cool-down), the same tap must now add a session/external request; only its
        // arrival is awaited, not its result.
        login.binding.loginParent.externalLoginButton.performClick();
        TestBackend.idleUntil(() -> externalSessionRequests() > before);
    }

    /** The texts of the modal dialogs showing over the activity. */
    private static List<String> dialogTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so only dialogs whose content view exists add
            // texts.
            if (fragment instanceof ModalDialogFragment && fragment.getView() != null) {
                texts.addAll(Screens.visibleTexts(fragment.getView()));
            }
        }
        return texts;
    }
}
