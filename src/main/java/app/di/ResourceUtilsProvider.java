/*
 * Supplies EnvironmentUtils objects as a Dagger factory: get() pulls an Android Context and an
 * AppPreferences from its two providers, and provide() has UtilsModule build a new
 * EnvironmentUtils from the context's Resources plus the preferences.
 */
package app.di;

import android.content.Context;

import app.settings.AppPreferences;
import app.system.EnvironmentUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResourceUtilsProvider implements Factory<EnvironmentUtils> {
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> prefsProvider;

  public ResourceUtilsProvider(Provider<Context> contextProvider, Provider<AppPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EnvironmentUtils get() {
    // The context provider is asked before the preferences provider, on every get().
    return provide(contextProvider.get(), prefsProvider.get());
  }

  public static EnvironmentUtils provide(Context context, AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createEnvironmentUtils(context, prefs));
  }
}
