/*
 * Base class that makes TimetableSettingsFragment injectable by Hilt. On attach it wraps the host
 * context and then injects once through a fragment component that is built lazily. getContext and
 * the layout inflater both hand out Hilt context wrappers, so views and lookups see the fragment's
 * component. Both onAttach overloads run the same wrap-then-inject steps, and the injected flag
 * keeps injection to a single call. ViewModels come from Hilt's fragment factory, which wraps the
 * superclass factory.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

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

/**
 * Hilt injection base of {@link TimetableSettingsFragment}.
 *
 * @param <B> The data binding class associated with the fragment's layout.
 * @param <V> The {@link ScreenViewModel} for the fragment
 */
abstract class HiltInjectingFragment<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseFragment<B, V> implements GeneratedComponentManager {

    /**
     * Created once, on the first attach or the first getContext call that has a base context, and
     * reused afterwards. It is also used to detect an attach to a different activity.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from the base context when the wrapper is made, and false until then.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile for the double-checked creation in getComponentManager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;


    /**
     * Does nothing once the wrapper exists, so the fix flag is also read only once.
     */
    private void ensureContextWrapper() {
      if (contextWrapper == null) {
        contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
    }

    public final FragmentComponentManager getComponentManager() {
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
     * Casts this to the concrete fragment, so only TimetableSettingsFragment may extend this
     * class.
     */
    protected void injectOnAttach() {
      if (!injected) {
        injected = true;
        ((TimetableSettingsFragmentComponent) generatedComponent()).inject((TimetableSettingsFragment) UnsafeCasts.unsafeCast(this));
      }
    }

    @Override
    public Context getContext() {
      // While the fragment is detached, super.getContext() is null and null is returned. If the
      // fix is disabled, a wrapper made earlier keeps being returned instead.
      if (super.getContext() == null && !disableGetContextFix) {
        return null;
      }
      ensureContextWrapper();
      return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
      super.onAttach(context);
      // These are the same steps as in the Activity overload. Whichever overload runs second finds
      // the wrapper and the injected flag already set.
      ensureContextWrapper();
        injectOnAttach();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater so views inflated by the fragment receive a Hilt wrapper around the
      // inflater's context.
      return baseInflater.cloneInContext(
          FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // A wrapper from an earlier attach must belong to this same activity. Attaching to another
      // activity fails the check, which is what happens to a retained fragment.
      Preconditions.checkState(
          contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be"
              + " retained.");
      ensureContextWrapper();
        injectOnAttach();
    }

    protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
