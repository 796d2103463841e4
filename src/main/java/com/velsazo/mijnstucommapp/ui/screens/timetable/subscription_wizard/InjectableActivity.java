/*
 * Hooks the wizard activity into Hilt injection. The constructor registers a context-available
 * listener that calls inject() once. inject() gets the Hilt component from a lazily built
 * ActivityComponentManager and injects this instance as a TimetableSubscriptionWizardActivity.
 * View models are created through Hilt's activity factory, layered over the base default factory.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import app.ui.ScreenViewModel;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class InjectableActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V> implements GeneratedComponentManager {
    /**
     * Built on first use by getComponentManager with double-checked locking on
     * componentManagerLock; volatile makes the assigned manager visible to threads that skip the
     * lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so this instance is injected at most once, even if the listener fires again.
     */
    private boolean injected = false;

    InjectableActivity() {
        // Registered in the constructor so the listener is already in place when the activity's
        // context becomes available.
        this.registerInjectionListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            WizardActivityInjector injector = (WizardActivityInjector) generatedComponent();
            // The cast holds only when the runtime object is a
            // TimetableSubscriptionWizardActivity.
            injector.injectActivity((TimetableSubscriptionWizardActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.inject();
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
