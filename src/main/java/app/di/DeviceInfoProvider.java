package app.di;

import app.system.AppProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoProvider implements Factory<AppProvider> {
  @Override
  public AppProvider get() {
    return provide();
  }

  /**
   * Passes the shared AppProvider.INSTANCE through Preconditions.checkNotNullFromProvides; nothing is created per call.
   */
  public static AppProvider provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createAppProvider());
  }
}
