package app.di;

import app.repository.GradeRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GradeRepositoryProvider implements Factory<GradeRepository> {
  /**
   * Only prefs is injected here; the module fixes the other GradeRepository arguments.
   */
  public static GradeRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createGradeRepository(prefs));
  }
}
