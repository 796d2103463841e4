package com.velsazo.mijnstucommapp.ui;

import app.system.LoggingWrapper;

/**
 * Writes the given LoggingWrapper straight into the activity's logging field.
 */
public final class MainActivityInjector {
    public static void injectNavigator(MainActivity instance, LoggingWrapper navigator) {
        instance.logging = navigator;
    }
}
