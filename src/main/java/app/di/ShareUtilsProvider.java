package app.di;

import app.system.CommonIntentsUtils;
import app.system.PackageUtils;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ShareUtilsProvider implements Factory<CommonIntentsUtils> {
  private final Provider<PackageUtils> shareUtilsProvider;

  public ShareUtilsProvider(Provider<PackageUtils> shareUtilsProvider) {
    this.shareUtilsProvider = shareUtilsProvider;
  }

  @Override
  public CommonIntentsUtils get() {
    return provide(shareUtilsProvider.get());
  }

  /**
   * Wraps the supplied PackageUtils in a new CommonIntentsUtils on each call.
   */
  public static CommonIntentsUtils provide(PackageUtils shareUtils) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createShareUtils(shareUtils));
  }
}
