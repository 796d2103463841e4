package app.di;

import app.system.AppInfo;
import app.system.PackageInfoUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageInfoProvider implements Factory<AppInfo> {
  /**
   * Each call builds a new AppInfo around the given PackageInfoUtils.
   */
  public static AppInfo provide(PackageInfoUtils packageInfoUtils) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createAppInfo(packageInfoUtils));
  }
}
