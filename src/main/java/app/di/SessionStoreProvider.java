package app.di;

import app.repository.PushTokenRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class SessionStoreProvider implements a_2 {
  /**
   * Returns a fresh PushTokenRepository backed by prefs through createSessionStore.
   */
  public static PushTokenRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createSessionStore(prefs));
  }
}
