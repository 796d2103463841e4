package com.velsazo.mijnstucommapp.ui.screens.login.sso;

/**
 * One SSO log-in flow as the web view sees it: the URL the web view opens, and how the access
 * token is read from a URL the web view finished loading ("" when the URL carries none).
 */
public interface LoginUrlParser {

    String getLoginUrl();

    String parseAccessToken(String url);
}
