package app.di;

import app.repository.StatusMessageViewModel;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class NotificationStoreProvider implements a_2 {
  /**
   * Each call builds a new StatusMessageViewModel over prefs through createNotificationStore.
   */
  public static StatusMessageViewModel provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createNotificationStore(prefs));
  }
}
