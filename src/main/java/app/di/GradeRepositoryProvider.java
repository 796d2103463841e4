package app.di;

import app.repository.GradeRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class GradeRepositoryProvider implements a_2 {
  /**
   * Only prefs is injected here; the module fixes the other GradeRepository arguments.
   */
  public static GradeRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createGradeRepository(prefs));
  }
}
