/*
 * Dagger module that builds MessagingService.DeviceUpdateCallback objects around an
 * AppPreferences; it is used through its single INSTANCE.
 */
package app.di;

import com.velsazo.mijnstucommapp.data.services.MessagingService;

import app.settings.AppPreferences;

public final class MessagingServiceModule {
  public static final MessagingServiceModule INSTANCE = new MessagingServiceModule();

  public final MessagingService.DeviceUpdateCallback createDeviceUpdateCallback(AppPreferences sharedPreferences) {
    return new MessagingService.DeviceUpdateCallback(sharedPreferences);
  }

  /**
   * Private so INSTANCE stays the only module object.
   */
  private MessagingServiceModule() {}
}
