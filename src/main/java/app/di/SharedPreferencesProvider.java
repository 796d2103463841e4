/*
 * Supplies AppPreferences as a Dagger factory: get() takes an Android Context from its provider
 * and provide() has SharedPreferencesModule wrap it.
 */
package app.di;

import android.content.Context;

import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesProvider implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  /**
   * Only the context provider is stored; AppPreferences itself is never cached here, so each get()
   * yields a new object.
   */
  public SharedPreferencesProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return provide(contextProvider.get());
  }

  /**
   * The new AppPreferences from the module goes through Preconditions.checkNotNullFromProvides before being returned.
   */
  public static AppPreferences provide(Context context) {
    return Preconditions.checkNotNullFromProvides(SharedPreferencesModule.INSTANCE.createAppPreferences(context));
  }
}
