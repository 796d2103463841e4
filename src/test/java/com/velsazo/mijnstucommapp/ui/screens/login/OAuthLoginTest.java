package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.backend.BackendStandIn;

/**
 * The OAuth web log-in (login type OAUTH): the SSO screen's web view opens the config's endpoint
 * (the stand-in's sign-in page for student1), which redirects to the app's address with the access
 * token; the token is kept, the screen closes and the log-in screen logs in with it on its return.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthLoginTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start("src/test/resources/backend/login-oauth.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void webLogInSavesTheTokenAndTheLoginScreenLogsInOnReturn() throws Exception {
        ActivityController<LoginActivity> login = LoginSteps.openLoginScreen();
        ActivityController<SSOActivity> sso = LoginSteps.openWebLogin(login);
        WebView webView = sso.get().binding.webView;
        LoginSteps.loadInWebView(webView, shadowOf(webView).getLastLoadedUrl());

        assertTrue("the SSO screen closes once it has the token", sso.get().isFinishing());
        sso.pause().stop().destroy();
        login.restart().resume();
        TestBackend.idleUntil(() -> LoginSteps.reachedMain(login.get()));
        assertEquals(List.of("Bearer sso-token-student1"), LoginSteps.acceptedSessionLogins(backend));
    }
}
