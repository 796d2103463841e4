package app.di;

import app.repository.ProfileStore;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class ProfileStoreProvider implements a_2 {
  /**
   * Returns a new ProfileStore over prefs on every call.
   */
  public static ProfileStore provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createProfileStore(prefs));
  }
}
