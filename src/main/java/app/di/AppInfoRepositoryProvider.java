package app.di;

import app.repository.FeatureHighlightViewModel;
import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import id.d_2;
import ld.a_2;

public final class AppInfoRepositoryProvider implements a_2 {
  /**
   * Both prefs and packageInfoUtils go to FeatureHighlightViewModel as given; each call builds a
   * new instance.
   */
  public static FeatureHighlightViewModel provide(
      AppPreferences prefs, PackageInfoUtils packageInfoUtils) {
    return d_2.d(RepositoryModule.INSTANCE.createAppInfoRepository(prefs, packageInfoUtils));
  }
}
