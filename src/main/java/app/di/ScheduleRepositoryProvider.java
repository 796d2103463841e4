package app.di;

import app.repository.ScheduleRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleRepositoryProvider implements Factory<ScheduleRepository> {
  /**
   * Only prefs is injected; the module fixes the remaining ScheduleRepository constructor
   * arguments.
   */
  public static ScheduleRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createScheduleRepository(prefs));
  }
}
