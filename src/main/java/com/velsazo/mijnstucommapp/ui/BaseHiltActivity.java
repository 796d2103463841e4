package com.velsazo.mijnstucommapp.ui;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.k0_2;

import base.BaseActivity;
import app.ui.ScreenViewModel;

import hd.b_2;

/**
 * Base activity that builds its component manager lazily and injects once, when a context first
 * becomes available.
 */
public abstract class BaseHiltActivity<B extends ViewDataBinding, V extends ScreenViewModel>
        extends BaseActivity<B, V>
        implements b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseHiltActivity() {
        registerOnContextAvailableListener();
    }

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built manager.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * The flag keeps injection to a single run even if the listener fires again. Injection goes
     * through MainActivity's injector.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MainActivity_GeneratedInjector) b()).injectMainActivity((MainActivity) hd.d_2.a(this));
        }
    }

    private void registerOnContextAvailableListener() {
        // Registered from the constructor so injection runs when the context becomes available,
        // ahead of code in onCreate that reads injected fields.
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object b() {
        return getComponentManager().b();
    }

    @Override
    public k0_2.b_2 getDefaultViewModelProviderFactory() {
        return fd.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
