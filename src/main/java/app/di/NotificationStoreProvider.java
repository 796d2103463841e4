package app.di;

import app.repository.StatusMessageViewModel;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationStoreProvider implements Factory<StatusMessageViewModel> {
  /**
   * Each call builds a new StatusMessageViewModel over prefs through createNotificationStore.
   */
  public static StatusMessageViewModel provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createNotificationStore(prefs));
  }
}
