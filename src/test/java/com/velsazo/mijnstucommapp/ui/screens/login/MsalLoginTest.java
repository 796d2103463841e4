package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;

import com.microsoft.identity.client.PublicClientApplication;
import com.velsazo.mijnstucommapp.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendStandIn;

/**
 * The MSAL log-in (login type MSAL): the sign-in of the MSAL stand-in hands back a token of the
 * identity provider, which the app sends to POST session as a Bearer token.
 */
@RunWith(RobolectricTestRunner.class)
public class MsalLoginTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start("src/test/resources/backend/login-msal.json");
        // The token the identity provider hands out for student1 (the data file's sso_tokens).
        System.setProperty(PublicClientApplication.TOKEN_PROPERTY, "sso-token-student1");
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(PublicClientApplication.TOKEN_PROPERTY);
        backend.stop();
    }

    @Test
    public void signInLogsInWithTheBearerToken() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        login.binding.loginSso.ssoLoginButton.performClick();

        TestBackend.idleUntil(() -> LoginSteps.reachedMain(login));
        assertEquals(List.of("Bearer sso-token-student1"), LoginSteps.acceptedSessionLogins(backend));
    }
}
