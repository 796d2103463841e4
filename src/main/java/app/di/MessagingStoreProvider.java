package app.di;

import com.velsazo.mijnstucommapp.data.services.MessagingService;

import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingStoreProvider implements Factory<MessagingService.DeviceUpdateCallback> {
  /**
   * Each call yields a separate DeviceUpdateCallback bound to the passed prefs.
   */
  public static MessagingService.DeviceUpdateCallback provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(MessagingServiceModule.INSTANCE.createMessagingStore(prefs));
  }
}
