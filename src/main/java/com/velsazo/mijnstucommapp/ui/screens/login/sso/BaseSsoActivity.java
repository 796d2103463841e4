/*
 * Provides Hilt dependency injection for the SSO login screen through a lazily created component
 * manager. The constructor registers a listener, so injection into SSOActivity happens once the
 * activity's context becomes available. generatedComponent() goes through getComponentManager(),
 * which creates the manager on first use. The default ViewModel factory is wrapped by Hilt's
 * activity factory, so view models such as SSOViewModel can receive their constructor
 * dependencies.
 */
package com.velsazo.mijnstucommapp.ui.screens.login.sso;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import base.BaseActivity;
import app.ui.ScreenViewModel;

public abstract class BaseSsoActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager created inside the synchronized block is seen fully built by
     * threads that read it without taking componentLock.
     */
    private volatile ActivityComponentManager hiltComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The listener is registered here, before onCreate, so that inject() runs as soon as a context
     * is attached and before subclass code uses injected fields.
     */
    BaseSsoActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check avoids locking once the manager exists, and the
        // inner check stops two threads that both saw null from creating two managers.
        if (hiltComponentManager == null) {
            synchronized (componentLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    protected void inject() {
        // The flag makes repeated context-available callbacks inject only once. The cast means
        // this only works when the runtime instance is an SSOActivity.
        if (!injected) {
            injected = true;
            ((SSOActivity_GeneratedInjector) generatedComponent()).injectSSOActivity((SSOActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles Hilt view models and falls back to the superclass factory for the
        // rest.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }
}
