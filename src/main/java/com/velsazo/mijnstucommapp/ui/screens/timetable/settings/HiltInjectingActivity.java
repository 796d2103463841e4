/*
 * Base class that performs Hilt field injection for TimetableSettingsActivity. A listener
 * registered in the constructor fires once a context is available and injects through the activity
 * component. The component manager is built lazily, only once, under a lock, and
 * generatedComponent delegates to it. ViewModels from the default factory pass through Hilt's
 * activity factory, which wraps the superclass factory.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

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

public abstract class HiltInjectingActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V> implements GeneratedComponentManager {
  /**
   * Volatile so the double-checked read in getComponentManager never sees a half-built manager
   * without taking the lock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Guards injectOnContextAvailable so repeated context callbacks inject only once.
   */
  private boolean injected = false;

  /**
   * The listener is added during construction so it is in place before the activity's context
   * becomes available.
   */
  HiltInjectingActivity() {
    this.registerContextListener();
  }

  public final ActivityComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = this.createComponentManager();
        }
      }
    }

    return this.componentManager;
  }

  /**
   * Casts this to the concrete activity, so only TimetableSettingsActivity may extend this class.
   */
  protected void injectOnContextAvailable() {
    if (!this.injected) {
      this.injected = true;
      ((TimetableSettingsActivityComponent) this.generatedComponent()).inject((TimetableSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnContextAvailable();
      }
    });
  }

  /**
   * Called at most once, from inside the lock in getComponentManager.
   */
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
