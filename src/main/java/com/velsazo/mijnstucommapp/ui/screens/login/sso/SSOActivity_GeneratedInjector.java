package com.velsazo.mijnstucommapp.ui.screens.login.sso;

/**
 * Injects SSOActivity; BaseSsoActivity casts the activity component to it.
 */
public interface SSOActivity_GeneratedInjector {
    void injectSSOActivity(SSOActivity ssoActivity);
}
