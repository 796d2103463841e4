/*
 * Supplies LoginRepository objects as a Dagger factory: get() reads AppPreferences from its
 * provider and provide() has RepositoryModule construct the repository.
 */
package app.di;

import app.repository.LoginRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CourseStoreProvider implements Factory<LoginRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public CourseStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginRepository get() {
    return provide(prefsProvider.get());
  }

  public static LoginRepository provide(AppPreferences prefs) {
    // RepositoryModule builds a fresh LoginRepository on each call, so two get() calls never
    // return the same object.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createLoginRepository(prefs));
  }
}
