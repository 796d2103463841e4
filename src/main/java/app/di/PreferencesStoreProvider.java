package app.di;

import app.repository.BuddyRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class PreferencesStoreProvider implements a_2 {
  /**
   * Builds a new BuddyRepository over prefs on each call through createPreferencesStore.
   */
  public static BuddyRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createPreferencesStore(prefs));
  }
}
