package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import stubs.backend.BackendStandIn;

/**
 * Steps the log-in tests share: the log-in screen from the app's start, the web log-in's screen
 * and its web view, and what came of a log-in.
 */
final class LoginSteps {
    /** "Basic base64(demo:demo-pass)": the build's stored account (R.string.login_stored_username/password). */
    static final String STORED_ACCOUNT = "Basic " + Base64.getEncoder()
            .encodeToString("demo:demo-pass".getBytes(StandardCharsets.UTF_8));

    private LoginSteps() {
    }

    /** Starts the app as the launcher does and waits until the log-in screen has its login type. */
    static LoginActivity openLogin() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.follow(StartApp.launch());
        TestBackend.idleUntil(() -> login.viewModel.loginType.getValue() != null);
        return login;
    }

    /** As openLogin, keeping the log-in screen's lifecycle in hand (it stops while another screen covers it). */
    static ActivityController<LoginActivity> openLoginScreen() throws Exception {
        Activity splash = StartApp.launch();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                next != null ? next : shadowOf(splash).getNextStartedActivity()).setup();
        TestBackend.idleUntil(() -> login.get().viewModel.loginType.getValue() != null);
        return login;
    }

    /** Taps the log-in button of the SSO card and opens the screen it starts; the log-in screen stops. */
    static ActivityController<SSOActivity> openWebLogin(ActivityController<LoginActivity> login) {
        login.get().binding.loginSso.ssoLoginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(SSOActivity.class.getName(), next.getComponent().getClassName());
        login.pause().stop();
        return Robolectric.buildActivity(SSOActivity.class, next).setup();
    }

    /**
     * Does what the web view does with the page it was told to load (Robolectric's loads nothing):
     * fetches it from the stand-in, which redirects, and goes to the redirect's address.
     */
    static void loadInWebView(WebView view, String url) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect;
        try {
            assertEquals(302, page.getResponseCode());
            redirect = page.getHeaderField("Location");
        } finally {
            page.disconnect();
        }
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(view, redirect)) {
            client.onPageStarted(view, redirect, null);
            client.onPageFinished(view, redirect);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the activity went on to the main screen. */
    static boolean reachedMain(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** The Authorization headers of the POST session requests the stand-in accepted. */
    static List<String> acceptedSessionLogins(BackendStandIn backend) {
        return backend.requests().stream()
                .filter(r -> r.method().equals("POST") && r.path().endsWith("/session") && r.status() == 200)
                .map(r -> r.headers().get("Authorization").get(0))
                .toList();
    }
}
