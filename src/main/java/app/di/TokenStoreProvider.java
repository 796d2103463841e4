package app.di;

import app.repository.SpaceRegistrationRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class TokenStoreProvider implements a_2 {
  /**
   * Returns a new SpaceRegistrationRepository backed by prefs on every call.
   */
  public static SpaceRegistrationRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createTokenStore(prefs));
  }
}
