/*
 * Supplies ScheduleRepository objects as a Dagger factory: get() reads AppPreferences from its
 * provider and provide() passes them to RepositoryModule.
 */
package app.di;

import app.repository.ScheduleRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ScheduleRepositoryProvider implements Factory<ScheduleRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public ScheduleRepositoryProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ScheduleRepository get() {
    return provide(prefsProvider.get());
  }

  public static ScheduleRepository provide(AppPreferences prefs) {
    // Each call builds a new ScheduleRepository; a null result makes checkNotNullFromProvides
    // throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createScheduleRepository(prefs));
  }
}
