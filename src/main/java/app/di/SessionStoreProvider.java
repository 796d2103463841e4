/*
 * Supplies PushTokenRepository objects as a Dagger factory: get() obtains the current
 * AppPreferences from its provider and passes them to provide(), which delegates to
 * RepositoryModule and null-checks the result.
 */
package app.di;

import app.repository.PushTokenRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SessionStoreProvider implements Factory<PushTokenRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public SessionStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PushTokenRepository get() {
    // No repository is held by this factory; the preferences provider is consulted and a new
    // repository made on each get().
    return provide(prefsProvider.get());
  }

  /**
   * Returns a fresh PushTokenRepository backed by prefs through createPushTokenRepository.
   */
  public static PushTokenRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createPushTokenRepository(prefs));
  }
}
