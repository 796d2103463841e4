package app.di;

import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import id.d_2;
import ld.a_2;

public final class PackageInfoUtilsProvider implements a_2 {
  /**
   * Each call wraps prefs in a fresh PackageInfoUtils instance.
   */
  public static PackageInfoUtils provide(AppPreferences prefs) {
    return d_2.d(UtilsModule.INSTANCE.createPackageInfoUtils(prefs));
  }
}
