package app.di;

import app.repository.AgendaStore;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgendaStoreProvider implements Factory<AgendaStore> {
  /**
   * Only prefs is injected; the module fixes the other AgendaStore arguments.
   */
  public static AgendaStore provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createAgendaStore(prefs));
  }
}
