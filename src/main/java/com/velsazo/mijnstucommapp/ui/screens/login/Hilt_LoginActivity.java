/*
 * Wires LoginActivity to its Hilt activity component: the constructor registers a context
 * listener, the listener calls inject(), and inject() casts the component to LoginActivityInjector
 * and passes it the activity. componentManager() builds the manager once, so generatedComponent()
 * keeps returning the same component.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import app.ui.ScreenViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LoginActivity, in the shape of the other activities' Hilt bases: it injects the
 * activity once its context is available and makes its view models through Hilt's factory.
 */
public abstract class Hilt_LoginActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V>
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread that skips the lock in componentManager() still sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector is called, so inject() does its work only on the first call, however
     * often the listener fires.
     */
    private boolean injected = false;

    Hilt_LoginActivity() {
        super();
        // Added in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, because two threads that both saw null outside it
                // would otherwise each build a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((LoginActivityInjector) generatedComponent()).injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
