/*
 * Sets up dependency injection for the scanner activity. The constructor registers a
 * context-available listener, and when a context becomes available that listener calls inject.
 * inject runs only once per instance. It gets the generated component through a component manager
 * that is created lazily under a lock, and injects into this object as a QRCodeScannerActivity.
 * The default view model factory is wrapped by Hilt's activity factory.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import base.BaseActivity;
import app.ui.ScreenViewModel;

/**
 * Hilt injection setup for {@link QRCodeScannerActivity}, which extends it.
 */
public abstract class QRCodeScannerBaseActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V>
        implements GeneratedComponentManager<Object> {

    /**
     * volatile together with the lock lets the double-checked creation in getComponentManager
     * publish a fully built manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so a repeated context callback does not inject twice.
     */
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it.
     */
    QRCodeScannerBaseActivity() {
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) componentManager = createComponentManager();
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a call made again during injection returns early.
            injected = true;
            ((QRCodeScannerActivityInjector) generatedComponent()).inject((QRCodeScannerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                QRCodeScannerBaseActivity.this.inject();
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
        // Wraps the inherited default factory with Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
