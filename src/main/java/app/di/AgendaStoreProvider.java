package app.di;

import app.repository.AgendaStore;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class AgendaStoreProvider implements a_2 {
  /**
   * Only prefs is injected; the module fixes the other AgendaStore arguments.
   */
  public static AgendaStore provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createAgendaStore(prefs));
  }
}
