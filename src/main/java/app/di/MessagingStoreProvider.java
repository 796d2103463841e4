package app.di;

import com.velsazo.mijnstucommapp.data.services.MessagingService;

import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class MessagingStoreProvider implements a_2 {
  /**
   * Each call yields a separate DeviceUpdateCallback bound to the passed prefs.
   */
  public static MessagingService.DeviceUpdateCallback provide(AppPreferences prefs) {
    return d_2.d(MessagingServiceModule.INSTANCE.createMessagingStore(prefs));
  }
}
