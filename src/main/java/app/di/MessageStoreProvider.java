package app.di;

import app.repository.TimetableRepository;
import app.settings.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageStoreProvider implements Factory<TimetableRepository> {
  /**
   * Builds a new TimetableRepository over prefs through createMessageStore on each call.
   */
  public static TimetableRepository provide(AppPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createMessageStore(prefs));
  }
}
