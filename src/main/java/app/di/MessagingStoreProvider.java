/*
 * Supplies MessagingService.DeviceUpdateCallback objects as a Dagger factory: get() reads
 * AppPreferences from its provider and provide() asks MessagingServiceModule for a new callback
 * over them.
 */
package app.di;

import com.velsazo.mijnstucommapp.data.services.MessagingService;

import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MessagingStoreProvider implements Factory<MessagingService.DeviceUpdateCallback> {
  private final Provider<AppPreferences> prefsProvider;

  public MessagingStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public MessagingService.DeviceUpdateCallback get() {
    return provide(prefsProvider.get());
  }

  /**
   * MessagingServiceModule constructs a new callback on each call; checkNotNullFromProvides throws
   * NullPointerException if it were null.
   */
  public static MessagingService.DeviceUpdateCallback provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(MessagingServiceModule.INSTANCE.createDeviceUpdateCallback(prefs));
  }
}
