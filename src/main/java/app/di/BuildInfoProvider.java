package app.di;

import app.system.AnalyticsWrapper;
import id.d_2;
import ld.a_2;

public final class BuildInfoProvider implements a_2 {
  /**
   * Each call asks the module, which creates a new AnalyticsWrapper every time.
   */
  public static AnalyticsWrapper provide() {
    return d_2.d(UtilsModule.INSTANCE.createBuildInfo());
  }
}
