/*
 * Supplies StatusMessageViewModel objects as a Dagger factory: get() obtains AppPreferences from
 * its provider and forwards them to provide(), which delegates to RepositoryModule and null-checks
 * the result.
 */
package app.di;

import app.repository.StatusMessageViewModel;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationStoreProvider implements Factory<StatusMessageViewModel> {
  private final Provider<AppPreferences> prefsProvider;

  public NotificationStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StatusMessageViewModel get() {
    // The preferences provider is asked anew on each get(); no view model is cached in this
    // factory.
    return provide(prefsProvider.get());
  }

  /**
   * Each call builds a new StatusMessageViewModel over prefs through createStatusMessageViewModel.
   */
  public static StatusMessageViewModel provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createStatusMessageViewModel(prefs));
  }
}
