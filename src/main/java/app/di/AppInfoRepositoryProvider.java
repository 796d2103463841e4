/*
 * Supplies FeatureHighlightViewModel objects as a Dagger factory: get() pulls an AppPreferences
 * and a PackageInfoUtils from its two providers, then provide() hands both to RepositoryModule,
 * which constructs a new view model on every call.
 */
package app.di;

import app.repository.FeatureHighlightViewModel;
import app.settings.AppPreferences;
import app.system.PackageInfoUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppInfoRepositoryProvider implements Factory<FeatureHighlightViewModel> {
  private final Provider<AppPreferences> prefsProvider;
  private final Provider<PackageInfoUtils> packageInfoUtilsProvider;

  public AppInfoRepositoryProvider(Provider<AppPreferences> prefsProvider, Provider<PackageInfoUtils> packageInfoUtilsProvider) {
    this.prefsProvider = prefsProvider;
    this.packageInfoUtilsProvider = packageInfoUtilsProvider;
  }

  @Override
  public FeatureHighlightViewModel get() {
    // Both providers are asked again on every get(), prefs first and then packageInfoUtils, so
    // whether instances are shared across calls depends only on how those providers behave.
    return provide(prefsProvider.get(), packageInfoUtilsProvider.get());
  }

  public static FeatureHighlightViewModel provide(
      AppPreferences prefs, PackageInfoUtils packageInfoUtils) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createFeatureHighlightViewModel(prefs, packageInfoUtils));
  }
}
