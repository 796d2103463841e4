package app.di;

import app.repository.ConfigRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserStoreProvider implements Factory<ConfigRepository> {
  /**
   * Builds a new ConfigRepository over prefs on each call through createUserStore.
   */
  public static ConfigRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createUserStore(prefs));
  }
}
