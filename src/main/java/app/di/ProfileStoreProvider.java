package app.di;

import app.repository.ProfileStore;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileStoreProvider implements Factory<ProfileStore> {
  /**
   * Returns a new ProfileStore over prefs on every call.
   */
  public static ProfileStore provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createProfileStore(prefs));
  }
}
