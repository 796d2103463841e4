/*
 * Builds one ActivityComponentManager per activity the first time it is needed, guarded by a lock.
 * Once the activity has its context, it casts the generated component to ContactMeActivityInjector
 * and injects the activity. The injected flag keeps this to a single call. View models come from
 * the superclass factory wrapped by Hilt.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.ScreenViewModel;
import base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt injection setup for {@link JobsContactMeActivity}, which extends it: the activity is
 * injected once its context is available, and its view model comes from Hilt's factory (the view
 * model takes the jobs repository).
 */
public abstract class BaseContactMeActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V>
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so a thread that sees this as non-null also sees the fully built manager from the
     * locked block below.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Not synchronized, so it relies on inject being called on the main thread, where the context
     * listener fires.
     */
    private boolean injected = false;

    BaseContactMeActivity() {
        // Registered in the constructor so injection happens during onCreate, before any subclass
        // code that runs after super.onCreate.
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) componentManager = createComponentManager();
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a repeated or re-entrant call returns without injecting
            // twice.
            injected = true;
            ((ContactMeActivityInjector) generatedComponent()).injectActivity((JobsContactMeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseContactMeActivity.this.inject();
            }
        });
    }

    /**
     * getComponentManager calls this hook at most once per activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // The cast in inject throws ClassCastException unless this component implements
        // ContactMeActivityInjector.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models it knows and passes the rest to the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
