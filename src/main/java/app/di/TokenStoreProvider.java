package app.di;

import app.repository.SpaceRegistrationRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenStoreProvider implements Factory<SpaceRegistrationRepository> {
  /**
   * Returns a new SpaceRegistrationRepository backed by prefs on every call.
   */
  public static SpaceRegistrationRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createTokenStore(prefs));
  }
}
