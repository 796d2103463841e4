/*
 * Supplies ProfileStore objects as a Dagger factory: get() reads AppPreferences from its provider
 * and provide() has RepositoryModule construct the store.
 */
package app.di;

import app.repository.ProfileStore;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProfileStoreProvider implements Factory<ProfileStore> {
  private final Provider<AppPreferences> prefsProvider;

  public ProfileStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ProfileStore get() {
    return provide(prefsProvider.get());
  }

  public static ProfileStore provide(AppPreferences prefs) {
    // A new ProfileStore comes back from each call; a null one makes checkNotNullFromProvides
    // throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createProfileStore(prefs));
  }
}
