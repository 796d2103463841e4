/*
 * Supplies ConfigRepository objects as a Dagger factory: get() obtains AppPreferences from its
 * provider and hands them to provide(), which delegates to RepositoryModule and null-checks the
 * result.
 */
package app.di;

import app.repository.ConfigRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserStoreProvider implements Factory<ConfigRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public UserStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ConfigRepository get() {
    // Each get() asks the preferences provider again and yields a distinct repository; nothing is
    // cached.
    return provide(prefsProvider.get());
  }

  /**
   * Builds a new ConfigRepository over prefs on each call through createConfigRepository.
   */
  public static ConfigRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createConfigRepository(prefs));
  }
}
