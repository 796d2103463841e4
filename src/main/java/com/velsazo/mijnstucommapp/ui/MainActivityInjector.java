/*
 * Sets the logging field of a MainActivity to the given wrapper.
 */
package com.velsazo.mijnstucommapp.ui;

import app.system.LoggingWrapper;

public final class MainActivityInjector {
    public static void injectLogging(MainActivity instance, LoggingWrapper logging) {
        instance.logging = logging;
    }
}
