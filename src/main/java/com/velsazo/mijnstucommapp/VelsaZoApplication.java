package com.velsazo.mijnstucommapp;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the application context for the code that has no other context at
 * hand: Java reads it through Companion.getContext(), Kotlin through appContext.
 */
public class VelsaZoApplication extends Application {
    public static final Companion Companion = new Companion();
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context getContext() {
            return appContext;
        }
    }
}
