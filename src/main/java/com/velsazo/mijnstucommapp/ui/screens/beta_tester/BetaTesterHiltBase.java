/*
 * Provides lazy Hilt component creation and one-time member injection for the beta tester
 * activity. The constructor registers a context-available listener; when it fires, inject() asks
 * the activity component, built on first use by componentManager(), to inject the activity. The
 * default ViewModel factory is wrapped so Hilt can supply view models.
 */
package com.velsazo.mijnstucommapp.ui.screens.beta_tester;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import base.BaseActivity;
import app.ui.ScreenViewModel;

/** Hilt base that injects the activity once its context is available. */
public abstract class BetaTesterHiltBase<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that a manager published by one thread inside the lock is seen fully by threads
     * that read it outside the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can exist, and inject() casts this
     * instance to BetaTesterActivity, so any subclass must be that activity.
     */
    BetaTesterHiltBase() {
        super();
        this._initHiltInternal();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * The flag turns repeated calls into no-ops, so the activity is injected at most once per
     * instance.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((BetaTesterActivityInjector)this.generatedComponent()).injectActivity(UnsafeCasts.<BetaTesterActivity>unsafeCast(this));
        }

    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BetaTesterHiltBase.this.inject();
            }
        });
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
