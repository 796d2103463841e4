package app.di;

import app.system.LoggingWrapper;
import id.d_2;
import ld.a_2;

public final class LoggingWrapperProvider implements a_2 {
  /**
   * Each call asks the module, which creates a new LoggingWrapper every time.
   */
  public static LoggingWrapper provide() {
    return d_2.d(UtilsModule.INSTANCE.createLoggingWrapper());
  }
}
