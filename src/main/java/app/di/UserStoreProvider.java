package app.di;

import app.repository.ConfigRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class UserStoreProvider implements a_2 {
  /**
   * Builds a new ConfigRepository over prefs on each call through createUserStore.
   */
  public static ConfigRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createUserStore(prefs));
  }
}
