/*
 * Supplies BuddyRepository objects as a Dagger factory: get() reads the current AppPreferences
 * from its provider and passes them to provide(), which delegates to RepositoryModule and
 * null-checks the result.
 */
package app.di;

import app.repository.BuddyRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferencesStoreProvider implements Factory<BuddyRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public PreferencesStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public BuddyRepository get() {
    // Nothing is cached in this factory, so each get() both asks the preferences provider and
    // yields a distinct repository.
    return provide(prefsProvider.get());
  }

  /**
   * Builds a new BuddyRepository over prefs on each call through createBuddyRepository.
   */
  public static BuddyRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createBuddyRepository(prefs));
  }
}
