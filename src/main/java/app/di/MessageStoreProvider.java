package app.di;

import app.repository.TimetableRepository;
import app.settings.AppPreferences;
import id.d_2;
import ld.a_2;

public final class MessageStoreProvider implements a_2 {
  /**
   * Builds a new TimetableRepository over prefs through createMessageStore on each call.
   */
  public static TimetableRepository provide(AppPreferences prefs) {
    return d_2.d(RepositoryModule.INSTANCE.createMessageStore(prefs));
  }
}
