/*
 * Dagger factory for LoggingWrapper; UtilsModule constructs a new wrapper on every call, with no
 * inputs.
 */
package app.di;

import app.system.LoggingWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingWrapperProvider implements Factory<LoggingWrapper> {
  @Override
  public LoggingWrapper get() {
    return provide();
  }

  public static LoggingWrapper provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createLoggingWrapper());
  }
}
