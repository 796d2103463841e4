package app.di;

import app.system.AppInfo;
import app.system.PackageInfoUtils;
import id.d_2;
import ld.a_2;

public final class PackageInfoProvider implements a_2 {
  /**
   * Each call builds a new AppInfo around the given PackageInfoUtils.
   */
  public static AppInfo provide(PackageInfoUtils packageInfoUtils) {
    return d_2.d(UtilsModule.INSTANCE.createAppInfo(packageInfoUtils));
  }
}
