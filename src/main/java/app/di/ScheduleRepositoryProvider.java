package app.di;

import app.repository.ScheduleRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class ScheduleRepositoryProvider implements a_2 {
  /**
   * Only prefs is injected; the module fixes the remaining ScheduleRepository constructor
   * arguments.
   */
  public static ScheduleRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createScheduleRepository(prefs));
  }
}
