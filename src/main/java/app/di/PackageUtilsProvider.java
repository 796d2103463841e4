/*
 * Supplies PackageUtils objects as a Dagger factory: get() takes a PackageInfoUtils from its
 * provider and provide() has UtilsModule wrap it in a new PackageUtils.
 */
package app.di;

import app.system.PackageInfoUtils;
import app.system.PackageUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PackageUtilsProvider implements Factory<PackageUtils> {
  private final Provider<PackageInfoUtils> packageInfoUtilsProvider;

  public PackageUtilsProvider(Provider<PackageInfoUtils> packageInfoUtilsProvider) {
    this.packageInfoUtilsProvider = packageInfoUtilsProvider;
  }

  @Override
  public PackageUtils get() {
    return provide(packageInfoUtilsProvider.get());
  }

  public static PackageUtils provide(PackageInfoUtils packageInfoUtils) {
    // Part of a chain: AppPreferences feeds PackageInfoUtils, which feeds PackageUtils, which
    // ShareUtilsProvider passes to CommonIntentsUtils.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createPackageUtils(packageInfoUtils));
  }
}
