/*
 * Supplies TimetableRepository objects as a Dagger factory: get() reads the current AppPreferences
 * from its provider and passes it to the static provide(), which checks the module result for
 * null.
 */
package app.di;

import app.repository.TimetableRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MessageStoreProvider implements Factory<TimetableRepository> {
  private final Provider<AppPreferences> prefsProvider;

  public MessageStoreProvider(Provider<AppPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TimetableRepository get() {
    // The preferences provider is queried on each get(), so the repository is built over whatever
    // AppPreferences it returns at that moment.
    return provide(prefsProvider.get());
  }

  /**
   * Builds a new TimetableRepository over prefs through createTimetableRepository on each call.
   */
  public static TimetableRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createTimetableRepository(prefs));
  }
}
