/*
 * Each test starts the app from its launcher activity through StartApp and follows the splash to
 * the screen it starts. It then acts on the log-in card's fields and button and waits with
 * TestBackend.idleUntil for the result. Results are read from the next started activity, the
 * stored access token in AppPreferences and the backend's request log. The stored-token case sets
 * the token before launch and only checks where the splash goes.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;
import app.ui.binding.ActivityLoginBinding;
import stubs.backend.BackendStandIn;

/**
 * Log-in from the app's start, against the backend stand-in: the splash's routing, a student's
 * log-in with the sample data's user, and a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Started once for the class; its request log spans all tests, so checks look for any matching
     * request rather than exact counts.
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

    /** Starts the app as the launcher does and waits until the log-in screen has its config. */
    private static LoginActivity openLogin() throws Exception {
        Activity screen = StartApp.follow(StartApp.launch());
        // Guards the cast below; without a stored token the splash is expected to go to the log-in
        // screen.
        assertTrue("the splash leads to the log-in screen without a token", screen instanceof LoginActivity);
        LoginActivity login = (LoginActivity) screen;
        // The login type stays null until loaded, so a non-null value marks the screen as ready
        // for input.
        TestBackend.idleUntil(() -> login.viewModel.loginType.getValue() != null);
        return login;
    }

    private static void logIn(LoginActivity login, String username, String password) {
        ActivityLoginBinding binding = login.binding;
        binding.loginCardView.usernameField.setText(username);
        binding.loginCardView.passwordField.setText(password);
        // Runs what the text changes posted before the tap, so the click sees both fields filled.
        shadowOf(Looper.getMainLooper()).idle();
        binding.loginCardView.loginButton.performClick();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void studentLogsInAndReachesTheMainScreen() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, "student1", "student1-pass");

        TestBackend.idleUntil(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            // Only a queued start of MainActivity counts; peeking leaves it queued.
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(new AppPreferences(login).getAccessToken().length() > 0);
        // A path ending in /session excludes session/external, so this checks that the student
        // log-in call itself succeeded.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/session") && r.status() == 200));
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorDialog() throws Exception {
        LoginActivity login = openLogin();
        logIn(login, "student1", "wrong-pass");

        String message = login.getString(com.velsazo.rocnijmegen.R.string.login_error_student_description);
        // The wrong password is recognised by the student error text appearing in a shown dialog.
        TestBackend.idleUntil(() -> dialogTexts(login).contains(message));
        // The failed log-in must leave the token empty.
        assertEquals("", new AppPreferences(login).getAccessToken());
    }

    @Test
    public void storedTokenLeadsFromTheSplashToTheMainScreen() throws Exception {
        // Stored before launch so the splash finds a token and skips the log-in screen.
        new AppPreferences(RuntimeEnvironment.getApplication()).setAccessToken("stored-token");
        StartApp.launch();
        // The splash's start is queued on the application's shadow; getNextStartedActivity also
        // removes it from that queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The texts of the dialogs shown over the activity. */
    private static java.util.List<String> dialogTexts(FragmentActivity activity) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Unlike ExternalLoginTest, texts are read from the dialog window's decor view, so
            // only fragments that have a dialog count.
            if (fragment instanceof ModalDialogFragment && ((ModalDialogFragment) fragment).getDialog() != null) {
                texts.addAll(com.velsazo.mijnstucommapp.Screens.visibleTexts(
                        ((ModalDialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
        }
        return texts;
    }
}
