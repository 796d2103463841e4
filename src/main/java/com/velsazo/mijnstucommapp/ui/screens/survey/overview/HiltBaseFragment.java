/*
 * Hooks the survey overview fragment into Hilt. Each onAttach overload first builds a context
 * wrapper and then injects the fragment through the generated component, which is created lazily
 * under a lock. getContext hands out that wrapper, the layout inflater is cloned onto a wrapped
 * context, and the ViewModel factory is wrapped by Hilt's default factories.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.overview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltBaseFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseFragment<B, V> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;

    /**
     * Volatile so the double-checked lock in getComponentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject, so this flag turns every call after the first into a
     * no-op.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity; otherwise this
        // throws IllegalStateException.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initComponentContext();
        inject();
    }

    private void initComponentContext() {
        // The wrapper is built once per instance. disableGetContextFix is used by getContext to decide
        // whether to return null before attach.
        if (contextWrapper == null) {
            // Uses super.getContext because the overridden getContext calls back into this method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The cast to SurveyOverviewFragment means only that subclass can be injected; any other
     * subclass fails with ClassCastException.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SurveyOverviewFragmentInjector) generatedComponent()).injectSurveyOverviewFragment((SurveyOverviewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach the wrapper is not yet built and the flag is still false, so this returns
        // null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    public final FragmentComponentManager getComponentManager() {
        FragmentComponentManager result = componentManager;
        if (result == null) { // 1st check (no locking)
            synchronized (componentLock) {
                result = componentManager;
                if (result == null) { // 2nd check (locked)
                    componentManager = result = createComponentManager();
                }
            }
        }

        return result;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a context tied to the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
