/*
 * Dagger module for system helpers, used by the provider factories through its single INSTANCE.
 * Some methods hand back objects held in static fields or a companion accessor, while the rest
 * construct a new object per call; several feed one another, as PackageInfoUtils goes into AppInfo
 * and PackageUtils, and PackageUtils into CommonIntentsUtils.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import java.util.Objects;

import app.network.InternetAvailabilityHelper;
import app.settings.AppPreferences;
import app.system.AnalyticsWrapper;
import app.system.AppContextProvider;
import app.system.AppInfo;
import app.system.AppProvider;
import app.system.CommonIntentsUtils;
import app.system.EnvironmentUtils;
import app.system.LoggingWrapper;
import app.system.DateTimeStringUtils;
import app.system.PackageInfoUtils;
import app.system.PackageUtils;

public final class UtilsModule {
  /**
   * The only instance, since the constructor is private.
   */
  public static final UtilsModule INSTANCE = new UtilsModule();

  public final AppProvider createAppProvider() {
    // Returns the object held in AppProvider.INSTANCE instead of constructing one.
    return AppProvider.INSTANCE;
  }

  public final AnalyticsWrapper createAnalyticsWrapper() {
    // Unlike AppProvider, a new AnalyticsWrapper is created on each call.
    return new AnalyticsWrapper();
  }

  public final DateTimeStringUtils createDateTimeStringUtils() {
    // Every caller gets the same DateTimeStringUtils singleton.
    return DateTimeStringUtils.INSTANCE;
  }

  public final CommonIntentsUtils createCommonIntentsUtils(PackageUtils packageUtils) {
    return new CommonIntentsUtils(packageUtils);
  }

  public final InternetAvailabilityHelper createInternetAvailabilityHelper() {
    // The helper comes from the companion's getInstance(), not from a constructor, so its lifetime
    // is managed outside this module.
    InternetAvailabilityHelper helper = InternetAvailabilityHelper.Companion.getInstance();
    // Throws NullPointerException here if getInstance() returned null, before the factory's own
    // null check is reached.
    Objects.requireNonNull(helper);
    return helper;
  }

  public final LoggingWrapper createLoggingWrapper() {
    return new LoggingWrapper();
  }

  public final AppContextProvider createAppContextProvider() {
    return AppContextProvider.INSTANCE;
  }

  public final EnvironmentUtils createEnvironmentUtils(Context context, AppPreferences prefs) {
    // Only the context's Resources are passed on; the Context itself is not kept by the new
    // EnvironmentUtils.
    Resources resources = context.getResources();
    return new EnvironmentUtils(resources, prefs);
  }

  public final AppInfo createAppInfo(PackageInfoUtils packageInfoUtils) {
    return new AppInfo(packageInfoUtils);
  }

  public final PackageInfoUtils createPackageInfoUtils(AppPreferences prefs) {
    return new PackageInfoUtils(prefs);
  }

  public final PackageUtils createPackageUtils(PackageInfoUtils packageInfoUtils) {
    return new PackageUtils(packageInfoUtils);
  }

  /**
   * Private so INSTANCE stays the only module object.
   */
  private UtilsModule() {}
}
