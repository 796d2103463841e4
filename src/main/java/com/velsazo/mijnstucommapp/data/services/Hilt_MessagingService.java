/*
 * Fills the service's dependencies on creation. onCreate calls inject, which fetches the generated
 * component through componentManager, casts it to ServiceInjector and passes this service. The
 * component manager is built lazily, at most once under a lock, and then reused.
 */
package com.velsazo.mijnstucommapp.data.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MessagingService: injects the service once, when it is created. */
public abstract class Hilt_MessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a manager published by one thread is seen fully built by others in the
     * double-checked lock below.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_MessagingService() {
        super();
    }

    /** Injection runs before the service's own onCreate work. */
    @Override
    public void onCreate() {
        this.inject();
        super.onCreate();
    }

    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again inside the lock because another thread may have created the
                // manager while this one waited.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so a nested call during injection does not inject again.
            this.injected = true;
            ((ServiceInjector) this.generatedComponent()).injectMessagingService(UnsafeCasts.<MessagingService>unsafeCast(this));
        }
    }
}
