package com.velsazo.mijnstucommapp.ui.screens.beta_tester;

/**
 * Injects BetaTesterActivity; BetaTesterHiltBase casts the activity component to it.
 */
public interface BetaTesterActivityInjector {
    void injectActivity(BetaTesterActivity activity);
}
