package app.di;

import app.repository.PushTokenRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreProvider implements Factory<PushTokenRepository> {
  /**
   * Returns a fresh PushTokenRepository backed by prefs through createSessionStore.
   */
  public static PushTokenRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSessionStore(prefs));
  }
}
