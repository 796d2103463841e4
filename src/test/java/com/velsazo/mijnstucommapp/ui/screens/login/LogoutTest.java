package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuFragment;
import com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;
import stubs.backend.BackendStandIn;

/**
 * Log-out (LogoutHelper) as the app starts it: from the More menu's log-out dialog, and when the
 * backend refuses the stored token on user/info. The backend is told, local data is cleared and
 * the app goes back through the splash to the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private static BackendStandIn backend;

    /**
     * The sample data without the main screen's start-up dialogs and without surveys, so that
     * nothing covers the More page.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("logout", data -> data.add("surveys", new JsonArray()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static MainActivity logInAsStudent() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        login.binding.loginCardView.usernameField.setText("student1");
        login.binding.loginCardView.passwordField.setText("student1-pass");
        shadowOf(Looper.getMainLooper()).idle();
        login.binding.loginCardView.loginButton.performClick();
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        long devices = deviceRecords();
        MainActivity main = (MainActivity) StartApp.follow(login);
        // the main screen's user info is saved before its device record is sent; a later answer
        // would store the student again after the log-out
        TestBackend.idleUntil(() -> deviceRecords() > devices);
        return main;
    }

    private static long deviceRecords() {
        return backend.requests().stream().filter(r -> r.path().endsWith("/devices/current")).count();
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Waits until the activity starts the splash screen, then follows the app from there. */
    private static Activity followSplash(Activity activity) throws Exception {
        TestBackend.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).peekNextStartedActivity();
            }
            return next != null && SplashScreenActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return StartApp.follow(activity);
    }

    private static long logoutRequests() {
        return backend.requests().stream().filter(r -> r.path().endsWith("/explorer/logout")).count();
    }

    @Test
    public void logOutFromTheMoreMenuClearsTheSessionAndReturnsToTheLoginScreen() throws Exception {
        MainActivity main = logInAsStudent();
        AppPreferences preferences = new AppPreferences(main);
        String token = preferences.getAccessToken();
        main.binding.bottomNavigation.setSelectedItemId(R.id.More);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager pages = main.navHostFragment.getChildFragmentManager();
        MoreMenuFragment more = shown(pages, MoreMenuFragment.class);
        more.requireView().findViewById(R.id.more_menu_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ModalDialogFragment dialog = shown(pages, ModalDialogFragment.class);
        assertEquals(main.getString(R.string.dialog_logout_title), dialog.binding.title.getText().toString());
        dialog.binding.positiveButton.performClick();

        Activity next = followSplash(main);
        assertTrue(next instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/explorer/logout")
                && r.headers().getOrDefault("Authorization", List.of()).contains("Bearer " + token)));
        assertEquals("", preferences.getAccessToken());
        assertEquals("", preferences.getStudentNumber());
        assertTrue("the student log-out time is kept", preferences.getStudentLogoutTime() != null);
    }

    @Test
    public void refusedTokenOnUserInfoLogsOut() throws Exception {
        AppPreferences preferences = new AppPreferences(logInAsStudent());
        // The session has ended on the backend's side: the next start's user/info is refused.
        preferences.setAccessToken("expired-token");
        long before = logoutRequests();

        StartApp.launch();
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Activity next = followSplash(main);

        assertTrue(next instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path().endsWith("/user/info") && r.status() == 401));
        // each call the old token made may be refused and report it
        assertTrue(logoutRequests() > before);
        assertEquals("", preferences.getAccessToken());
        assertEquals("", preferences.getStudentNumber());
    }
}
