package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velsazo.mijnstucommapp.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendStandIn;

/** The automatic log-in (login type AUTO): the build's stored account, whatever was typed. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start("src/test/resources/backend/login-auto.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void loginButtonLogsInWithTheStoredAccount() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        login.binding.loginCardView.usernameField.setText("someone");
        login.binding.loginCardView.passwordField.setText("whatever");
        // Idling lets the text changes settle before the click.
        shadowOf(Looper.getMainLooper()).idle();
        login.binding.loginCardView.loginButton.performClick();

        TestBackend.idleUntil(() -> LoginSteps.reachedMain(login));
        // A one-element list: exactly one login was accepted, and it was the stored account.
        assertEquals(List.of(LoginSteps.STORED_ACCOUNT), LoginSteps.acceptedSessionLogins(backend));
    }
}
