/*
 * Supplies GradeRepository objects as a Dagger factory: get() reads AppPreferences from its
 * provider and provide() passes it to RepositoryModule.
 */
package app.di;

import app.repository.GradeRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GradeRepositoryProvider implements Factory<GradeRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public GradeRepositoryProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GradeRepository get() {
    return provide(prefsProvider.get());
  }

  public static GradeRepository provide(AppPreferences prefs) {
    // Each call yields a new GradeRepository; a null result from the module makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createGradeRepository(prefs));
  }
}
