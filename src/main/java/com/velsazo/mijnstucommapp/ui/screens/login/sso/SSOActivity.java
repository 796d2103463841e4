/*
 * Runs the single sign-on login inside a WebView. onCreate reads the LoginType from the launching
 * intent and hands it to the view model together with a redirect URL built from string resources.
 * It then configures the WebView, loads the login URL the view model builds, and forwards every
 * finished page URL back to the view model so it can look for a token. When the view model reports
 * a successful login, WebView cookies are cleared. setLoginStrategy must run before loadUrl,
 * because getLoginUrl reads the strategy it sets.
 */
package com.velsazo.mijnstucommapp.ui.screens.login.sso;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsazo.mijnstucommapp.ui.screens.login.LoginType;
import com.velsazo.rocnijmegen.R;

import binding.SsoActivityBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SSOActivity extends BaseSsoActivity<SsoActivityBinding, SSOViewModel> {

    public static final Companion Companion = new Companion();

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.sso_activity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Object rawLoginType = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            rawLoginType = extras.get("login_type");
        }

        // A missing extras bundle, a missing key, or a value of any other type all end up as null
        // here, and the else branch turns that into a crash at startup.
        LoginType loginType = rawLoginType instanceof LoginType ? (LoginType) rawLoginType : null;
        if (loginType != null) {
            // The redirect URL has the form "<app_package_name>://<app_host>", taken from the two
            // string resources. The chosen parser matches redirects against it.
            viewModel.setLoginStrategy(new kotlin.Pair<LoginType, String>(
                    loginType,
                   getResources().getString(R.string.app_package_name) + "://" + getResources().getString(R.string.app_host)
            ));
        } else {
            throw new IllegalStateException("Invalid object was passed, use an Object of type LoginType with the login_type key".toString());
        }

        // JavaScript and DOM storage are switched on for the pages the login URL leads to.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);

        binding.webView.setWebChromeClient(new WebChromeClient());

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A case-sensitive check: the web view is hidden once a URL containing "id_token"
                // finishes loading, and nothing here makes it visible again.
                if (kotlin.text.StringsKt.contains(url, "id_token", false)) {
                    view.setVisibility(View.INVISIBLE);
                }
                // Every finished URL is passed on, not just the ones with a token. The view model
                // decides whether it holds an access token.
                viewModel.handleRedirectUrl(url);
            }
            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // The login URL comes from the strategy chosen above by login type. The observer is
        // attached after loading starts, and it is bound to the activity lifecycle.
        binding.webView.loadUrl(viewModel.getLoginUrl());
        observeViewModel();
    }

    private void observeViewModel() {
        SSOViewModel sSOViewModel = viewModel;
        BaseSsoActivity lifecycleOwner = this;
        // A success event fires only after the token has been saved, and it fires together with
        // finishEvent, so cookies are cleared as the screen closes.
        sSOViewModel.loginSuccessEvent.observe(lifecycleOwner, o -> {
            clearCookies();
        });
    }

    private void clearCookies() {
        // Removes every cookie in the app's WebView cookie store, including the session left by
        // the identity provider. The null callback means the result is not awaited.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
