package app.di;

import app.repository.LoginRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseStoreProvider implements Factory<LoginRepository> {
  /**
   * Builds a new LoginRepository from prefs; the module fixes its other arguments.
   */
  public static LoginRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createCourseStore(prefs));
  }
}
