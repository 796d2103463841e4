package app.di;

import app.repository.LoginRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class CourseStoreProvider implements a_2 {
  /**
   * Builds a new LoginRepository from prefs; the module fixes its other arguments.
   */
  public static LoginRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createCourseStore(prefs));
  }
}
