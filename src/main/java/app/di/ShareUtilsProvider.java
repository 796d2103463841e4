/*
 * Supplies CommonIntentsUtils objects as a Dagger factory: get() takes a PackageUtils from its
 * provider and provide() has UtilsModule wrap it in a new CommonIntentsUtils.
 */
package app.di;

import app.system.CommonIntentsUtils;
import app.system.PackageUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ShareUtilsProvider implements Factory<CommonIntentsUtils> {
  private final Provider<PackageUtils> packageUtilsProvider;

  public ShareUtilsProvider(Provider<PackageUtils> packageUtilsProvider) {
    this.packageUtilsProvider = packageUtilsProvider;
  }

  @Override
  public CommonIntentsUtils get() {
    return provide(packageUtilsProvider.get());
  }

  public static CommonIntentsUtils provide(PackageUtils packageUtils) {
    // Static so a caller holding a PackageUtils can build the helper directly; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createCommonIntentsUtils(packageUtils));
  }
}
