package app.di;

import app.repository.FeatureHighlightViewModel;
import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInfoRepositoryProvider implements Factory<FeatureHighlightViewModel> {
  /**
   * Both prefs and packageInfoUtils go to FeatureHighlightViewModel as given; each call builds a
   * new instance.
   */
  public static FeatureHighlightViewModel provide(
      AppPreferences prefs, PackageInfoUtils packageInfoUtils) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createAppInfoRepository(prefs, packageInfoUtils));
  }
}
