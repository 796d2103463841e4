package app.di;

import app.system.PackageInfoUtils;
import app.system.PackageUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageUtilsProvider implements Factory<PackageUtils> {
  /**
   * Each call creates a new PackageUtils over the supplied PackageInfoUtils.
   */
  public static PackageUtils provide(PackageInfoUtils packageInfoUtils) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createPackageUtils(packageInfoUtils));
  }
}
