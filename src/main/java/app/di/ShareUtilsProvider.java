package app.di;

import app.system.CommonIntentsUtils;
import app.system.PackageUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareUtilsProvider implements Factory<CommonIntentsUtils> {
  /**
   * Wraps the supplied PackageUtils in a new CommonIntentsUtils on each call.
   */
  public static CommonIntentsUtils provide(PackageUtils shareUtils) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createShareUtils(shareUtils));
  }
}
