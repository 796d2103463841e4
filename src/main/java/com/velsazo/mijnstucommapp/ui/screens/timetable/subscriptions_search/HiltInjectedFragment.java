/*
 * Gives the subscription search screen its Hilt setup. It creates the FragmentComponentManager on
 * first use and injects the concrete TimetableSubscriptionSearchFragment through
 * SubscriptionSearchComponent the first time the fragment attaches. After attach, getContext
 * returns a cached context wrapper, and every layout inflater is cloned onto a wrapper bound to
 * this fragment. View model creation is routed through Hilt's fragment factory. One attach may run
 * both onAttach overloads, and flags keep wrapping and injection to a single run.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

/**
 * Base fragment that owns the Hilt component manager and injects the fragment when it is attached.
 */
abstract class HiltInjectedFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseFragment<B, V> implements GeneratedComponentManager<Object> {
    // Context wrapper created from the parent context.
    private ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper from the parent context, so it is false until the first wrap
     * and only then can make getContext keep returning the wrapper.
     */
    private boolean disableGetContextFix;
    // Initialized in getComponentManager.
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject across both onAttach overloads and any later reattach.
     */
    private boolean injected = false;

    /**
     * Creates the context wrapper from the parent context once.
     */
    private void ensureContextWrapper() {
        // Creates the wrapper once; getContext's null check makes sure the parent context exists
        // before the first call from there.
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read avoids locking once the manager exists, and the re-check under the
        // lock keeps concurrent first calls from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclass hook, reached only once and only under componentLock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Injects this fragment once. */
    protected void inject() {
        if (!injected) {
            // Marked before calling the component; the component must be a
            // SubscriptionSearchComponent and this instance a TimetableSubscriptionSearchFragment,
            // otherwise a ClassCastException is thrown.
            injected = true;
            ((SubscriptionSearchComponent) generatedComponent()).injectSubscriptionSearchFragment((TimetableSubscriptionSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach the parent context is null. Unless the get-context fix is disabled,
        // null is returned instead of wrapping null.
        if (super.getContext() == null && !disableGetContextFix) {
            // Example: with no parent context and the flag false this returns null; once the
            // wrapper exists and the flag is true, a later null parent context still yields the
            // cached wrapper.
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // The androidx base may route into onAttach(Activity) here, so the following two calls can
        // turn out to have nothing left to do.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the inflater's context with the fragment's component context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper per call ties every view this inflater creates to this fragment's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before ensureContextWrapper: null on the first attach passes, while a later attach
        // to another activity fails the state check.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped by Hilt's fragment factory, so view models for this
        // fragment are created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
