/*
 * Both tests open the log-in screen with its lifecycle in hand and tap the SSO button. They then
 * feed the web view's loaded address through LoginSteps.loadInWebView, which fetches it from the
 * backend and hands the redirect to the SSO screen's WebViewClient. The first test then returns to
 * the log-in screen and checks the session request. The second alters the nonce and checks that
 * nothing is taken.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import app.settings.AppPreferences;
import stubs.backend.BackendStandIn;

/**
 * The SURFconext web log-in (login type SURFCONEXT): the web view opens the endpoint with the
 * OpenID query and a random nonce; the redirect's id_token must carry that nonce for its access
 * token to be taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SurfConextLoginTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // This data file sets the login type the tests expect.
        backend = TestBackend.start("src/test/resources/backend/login-surfconext.json");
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
        // Restarting and resuming the stopped log-in screen is its return, on which it logs in
        // with the saved token.
        login.restart().resume();
        TestBackend.idleUntil(() -> LoginSteps.reachedMain(login.get()));
        // Exactly one accepted POST session, carrying the token as Bearer.
        assertEquals(List.of("Bearer sso-token-student1"), LoginSteps.acceptedSessionLogins(backend));
    }

    @Test
    public void redirectForAnotherNonceIsNotTaken() throws Exception {
        ActivityController<SSOActivity> sso = LoginSteps.openWebLogin(LoginSteps.openLoginScreen());
        WebView webView = sso.get().binding.webView;
        String loginUrl = shadowOf(webView).getLastLoadedUrl();
        // The nonce's value up to the next & is swapped for 32 x characters, so the page is asked
        // for a nonce other than the one the SSO screen made.
        LoginSteps.loadInWebView(webView, loginUrl.replaceFirst("nonce=[^&]*", "nonce=" + "x".repeat(32)));

        assertFalse(sso.get().isFinishing());
        // The screen stays open and no token is stored.
        assertEquals("", new AppPreferences(sso.get()).getAccessToken());
    }
}
