package app.di;

import android.content.Context;

import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesProvider implements Factory<AppPreferences> {
  /**
   * The new AppPreferences from the module goes through Preconditions.checkNotNullFromProvides before being returned.
   */
  public static AppPreferences provide(Context context) {
    return Preconditions.checkNotNullFromProvides(SharedPreferencesModule.INSTANCE.createStorage(context));
  }
}
