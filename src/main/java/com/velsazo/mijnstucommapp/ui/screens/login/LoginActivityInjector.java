package com.velsazo.mijnstucommapp.ui.screens.login;

/**
 * Injects LoginActivity; Hilt_LoginActivity casts the activity component to it.
 */
public interface LoginActivityInjector {
    void injectLoginActivity(LoginActivity loginActivity);
}
