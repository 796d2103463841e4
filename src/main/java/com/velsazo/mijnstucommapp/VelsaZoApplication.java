package com.velsazo.mijnstucommapp;

import android.app.Application;
import android.content.Context;

import session.AppSession;

/**
 * The application. It keeps the application context for the code that has no other context at
 * hand: Java reads it through Companion.getContext(), Kotlin through appContext. It builds the API
 * client (AppSession) at the start.
 */
public class VelsaZoApplication extends Application {
    public static final Companion Companion = new Companion();
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppSession.initialize(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context getContext() {
            return appContext;
        }
    }
}
