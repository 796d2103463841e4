/*
 * Sets up Dagger Hilt injection for the talent wizard activity. The constructor registers a
 * context-available listener, so inject() runs when the activity first gets a context. That is
 * before the subclass can use its injected members. Injection asks a lazily created
 * ActivityComponentManager for the component and casts it to TalentWizardActivityInjector. View
 * models requested from this activity are built through a Hilt-wrapped default factory.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.wizard;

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

public abstract class TalentWizardBaseActivity<B extends ViewDataBinding, V extends ScreenViewModel> extends BaseActivity<B, V> implements GeneratedComponentManager<Object> {
   /**
    * Volatile is needed for the double-checked locking in getComponentManager, so other threads
    * never see a half-built manager.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentLock = new Object();
   private boolean injected = false;

   TalentWizardBaseActivity() {
        super();
        registerContextListener();
   }

   public final ActivityComponentManager getComponentManager() {
      if (componentManager == null) {
         synchronized (componentLock) {
            // This second check inside the lock stops two threads that both saw null from each
            // creating a manager.
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   protected void inject() {
      if (!injected) {
         // The flag is set before the injection call, so a repeated or re-entrant context callback
         // does nothing.
         injected = true;
         ((TalentWizardActivityInjector) generatedComponent())
               .injectActivity((TalentWizardActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   private void registerContextListener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            inject();
         }
      });
   }

   /**
    * This is called at most once, under componentLock, from getComponentManager.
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
      // The superclass factory is wrapped, so Hilt can supply dependencies to this activity's view
      // models.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
