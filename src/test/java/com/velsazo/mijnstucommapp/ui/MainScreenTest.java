package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Menu;

import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * The main screen as the app reaches it after a student's log-in: built by the DI components, with
 * the bottom navigation that the served config sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static BackendStandIn backend;

    /** Without the start-up dialogs, which a late answer would otherwise show while the next test starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("main-screen", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    public static MainActivity logInAsStudent() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.follow(StartApp.launch());
        TestBackend.idleUntil(() -> login.viewModel.loginType.getValue() != null);
        login.binding.loginCardView.usernameField.setText("student1");
        login.binding.loginCardView.passwordField.setText("student1-pass");
        shadowOf(Looper.getMainLooper()).idle();
        login.binding.loginCardView.loginButton.performClick();
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity next = StartApp.follow(login);
        assertTrue(next instanceof MainActivity);
        return (MainActivity) next;
    }

    @Test
    public void mainScreenIsInjectedAndShowsTheServedMenu() throws Exception {
        MainActivity main = logInAsStudent();

        assertNotNull("injected by the activity component", main.logging);
        assertNotNull(main.viewModel);
        Menu menu = main.binding.bottomNavigation.getMenu();
        // dashboard, timetable, news, notification centre and More, as the sample config lists them
        assertEquals(5, menu.size());
        assertEquals(R.id.Dashboard, menu.getItem(0).getItemId());
        assertEquals(R.id.More, menu.getItem(4).getItemId());
        // the application's lifecycle tracker locks it to portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
    }
}
