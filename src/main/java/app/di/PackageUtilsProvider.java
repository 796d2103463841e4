package app.di;

import app.system.PackageInfoUtils;
import app.system.PackageUtils;
import id.d_2;
import ld.a_2;

public final class PackageUtilsProvider implements a_2 {
  /**
   * Each call creates a new PackageUtils over the supplied PackageInfoUtils.
   */
  public static PackageUtils provide(PackageInfoUtils packageInfoUtils) {
    return d_2.d(UtilsModule.INSTANCE.createPackageUtils(packageInfoUtils));
  }
}
