package com.velsazo.mijnstucommapp;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration;
import com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationManager;

import app.injection.AppComponent;
import app.ui.ActivityLifecycleTracker;
import app.injection.AppInjector;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import session.AppSession;

/**
 * The application. It keeps the application context for the code that has no other context at
 * hand: Java reads it through Companion.getContext(), Kotlin through appContext. It starts
 * FirebaseApp (push messages), builds the API client (AppSession) and starts presence
 * registration where it is offered; its ActivityLifecycleTracker locks the activities to portrait.
 * It holds the singleton component (app.injection.AppComponent), from which Hilt's component managers
 * build the activity, fragment, view-model and service components.
 */
public class VelsaZoApplication extends Application implements GeneratedComponentManagerHolder {
    public static final Companion Companion = new Companion();
    public static Context appContext;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(VelsaZoApplication.this));
        }
    });
    private boolean injected = false;

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injected once, before the rest of start-up.
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject(this);
        }
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(null));
        FirebaseApp.initializeApp(this);
        AppSession.initialize(this);
        // The manager monitors the beacons from the start where the stored config offers presence
        // registration (as a beacon library's bootstrap notifier does); else its screen starts it.
        if (new ConfigProviderPresenceRegistration().isEnabled()) {
            PresenceRegistrationManager.getInstance();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context getContext() {
            return appContext;
        }
    }
}
