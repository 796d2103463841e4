/*
 * Supplies PackageInfoUtils objects as a Dagger factory: get() reads AppPreferences from its
 * provider and provide() has UtilsModule build a new PackageInfoUtils over them.
 */
package app.di;

import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PackageInfoUtilsProvider implements Factory<PackageInfoUtils> {
  private final Provider<AppPreferences> prefsProvider;

  public PackageInfoUtilsProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PackageInfoUtils get() {
    return provide(prefsProvider.get());
  }

  public static PackageInfoUtils provide(AppPreferences prefs) {
    // PackageInfoUtils built here feeds other factories, such as PackageInfoProvider and
    // PackageUtilsProvider.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createPackageInfoUtils(prefs));
  }
}
