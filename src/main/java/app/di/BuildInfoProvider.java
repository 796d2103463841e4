/*
 * Dagger factory that returns the AnalyticsWrapper made by UtilsModule, which constructs a new one
 * on every call, after a null check.
 */
package app.di;

import app.system.AnalyticsWrapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildInfoProvider implements Factory<AnalyticsWrapper> {
  @Override
  public AnalyticsWrapper get() {
    return provide();
  }

  public static AnalyticsWrapper provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createAnalyticsWrapper());
  }
}
