/*
 * Supplies SpaceRegistrationRepository objects as a Dagger factory: get() reads AppPreferences
 * from its provider and provide() passes them to RepositoryModule.
 */
package app.di;

import app.repository.SpaceRegistrationRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TokenStoreProvider implements Factory<SpaceRegistrationRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public TokenStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SpaceRegistrationRepository get() {
    return provide(prefsProvider.get());
  }

  public static SpaceRegistrationRepository provide(AppPreferences prefs) {
    // RepositoryModule constructs a new repository on each call; checkNotNullFromProvides throws
    // NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createSpaceRegistrationRepository(prefs));
  }
}
