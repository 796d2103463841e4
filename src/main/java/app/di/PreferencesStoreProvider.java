package app.di;

import app.repository.BuddyRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesStoreProvider implements Factory<BuddyRepository> {
  /**
   * Builds a new BuddyRepository over prefs on each call through createPreferencesStore.
   */
  public static BuddyRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createPreferencesStore(prefs));
  }
}
