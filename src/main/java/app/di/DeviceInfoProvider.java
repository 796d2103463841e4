package app.di;

import app.system.AppProvider;
import id.d_2;
import ld.a_2;

public final class DeviceInfoProvider implements a_2 {
  /**
   * Passes the shared AppProvider.INSTANCE through d_2.d; nothing is created per call.
   */
  public static AppProvider provide() {
    return d_2.d(UtilsModule.INSTANCE.createDeviceInfo());
  }
}
