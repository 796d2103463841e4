package app.di;

import app.network.InternetAvailabilityHelper;
import id.d_2;
import ld.a_2;

public final class SharedInstanceProvider implements a_2 {
  /**
   * Hands the process-wide helper to d_2.d; the module throws NullPointerException if it is
   * absent.
   */
  public static InternetAvailabilityHelper provide() {
    return d_2.d(UtilsModule.INSTANCE.createCacheInstance());
  }
}
