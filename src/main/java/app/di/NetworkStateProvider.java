package app.di;

import app.system.DateTimeStringUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStateProvider implements Factory<DateTimeStringUtils> {
  @Override
  public DateTimeStringUtils get() {
    return provide();
  }

  /**
   * Passes the shared DateTimeStringUtils.INSTANCE through Preconditions.checkNotNullFromProvides; nothing is created per call.
   */
  public static DateTimeStringUtils provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createDateTimeStringUtils());
  }
}
