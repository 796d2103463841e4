package app.di;

import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageInfoUtilsProvider implements Factory<PackageInfoUtils> {
  /**
   * Each call wraps prefs in a fresh PackageInfoUtils instance.
   */
  public static PackageInfoUtils provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createPackageInfoUtils(prefs));
  }
}
