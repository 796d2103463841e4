/*
 * Supplies AgendaStore objects as a Dagger factory: get() reads the current AppPreferences from
 * its provider and passes it to provide(), which has RepositoryModule build the store and rejects
 * a null result.
 */
package app.di;

import app.repository.AgendaStore;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AgendaStoreProvider implements Factory<AgendaStore> {
  private final Provider<AppPreferences> prefsProvider;

  public AgendaStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AgendaStore get() {
    return provide(prefsProvider.get());
  }

  /**
   * Static so that a caller already holding an AppPreferences can build an AgendaStore without a
   * factory instance.
   */
  public static AgendaStore provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createAgendaStore(prefs));
  }
}
