/*
 * Supplies AppInfo objects as a Dagger factory: get() takes a PackageInfoUtils from its provider
 * and provide() lets UtilsModule wrap it in a new AppInfo.
 */
package app.di;

import app.system.AppInfo;
import app.system.PackageInfoUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PackageInfoProvider implements Factory<AppInfo> {
  private final Provider<PackageInfoUtils> packageInfoUtilsProvider;

  public PackageInfoProvider(Provider<PackageInfoUtils> packageInfoUtilsProvider) {
    this.packageInfoUtilsProvider = packageInfoUtilsProvider;
  }

  @Override
  public AppInfo get() {
    return provide(packageInfoUtilsProvider.get());
  }

  /**
   * Static so a caller holding a PackageInfoUtils can build an AppInfo without a factory; a null
   * result throws NullPointerException.
   */
  public static AppInfo provide(PackageInfoUtils packageInfoUtils) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createAppInfo(packageInfoUtils));
  }
}
