/*
 * Gives the EventsDetailFragment base its Hilt wiring. When the fragment attaches, it wraps the
 * context and then injects the fragment through the component supplied by a lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out contexts that wrap this
 * fragment, so lookups made through them reach its component. The default view-model factory is
 * routed through Hilt's fragment factory. Each onAttach runs initializeContext before
 * injectFragment, and the wrapper, the fix flag and the injected flag persist across repeated
 * attaches.
 */
package app.di2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import com.velsazo.mijnstucommapp.ui.screens.events.detail.EventsDetailFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltEventsDetailFragment<B extends ViewDataBinding, eventsObserver extends ScreenViewModel> extends BaseFragment<B, eventsObserver> implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;

  private boolean disableGetContextFix;

  /**
   * Builds the wrapper once, from whatever super.getContext() returns on the first call. Later
   * calls keep that first wrapper even if the host changes, which is why onAttach(Activity) checks
   * the host.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      // True only when the context fix is disabled.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the generated internal component managed by this fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock stops two threads from each creating one.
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
   * Creates the internal component manager. Override to provide a custom component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* hiltFragment= */ this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects the fragment if it has not been injected already.
   */
  protected void injectFragment() {
    // Setting the flag before injecting makes every later onAttach a no-op here, so fields are
    // injected only once per instance.
    if (!injected) {
      injected = true;
      // The cast assumes the component returned for this fragment is an
      // EventsDetailFragmentComponent; any other type throws ClassCastException.
      EventsDetailFragmentComponent eventsdetailfragmentcomponent = (EventsDetailFragmentComponent) generatedComponent();
      eventsdetailfragmentcomponent.injectEventsDetailFragment(UnsafeCasts.<EventsDetailFragment>unsafeCast(this));
    }
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public Context getContext() {
    // A detached fragment, whose super context is null, returns null. If the fix is disabled, the
    // flag can only be true after initializeContext ran, so the earlier wrapper is returned
    // instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater so that views inflated through it see a context wrapping this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing context wrapper must wrap the given activity
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is built around the superclass factory rather than replacing it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
