package app.di;

import app.network.InternetAvailabilityHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedInstanceProvider implements Factory<InternetAvailabilityHelper> {
  @Override
  public InternetAvailabilityHelper get() {
    return provide();
  }

  /**
   * Hands the process-wide helper to Preconditions.checkNotNullFromProvides; the module throws NullPointerException if it is
   * absent.
   */
  public static InternetAvailabilityHelper provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createInternetAvailabilityHelper());
  }
}
