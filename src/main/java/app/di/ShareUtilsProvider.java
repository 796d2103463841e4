package app.di;

import app.system.CommonIntentsUtils;
import app.system.PackageUtils;
import id.d_2;
import ld.a_2;

public final class ShareUtilsProvider implements a_2 {
  /**
   * Wraps the supplied PackageUtils in a new CommonIntentsUtils on each call.
   */
  public static CommonIntentsUtils provide(PackageUtils shareUtils) {
    return d_2.d(UtilsModule.INSTANCE.createShareUtils(shareUtils));
  }
}
