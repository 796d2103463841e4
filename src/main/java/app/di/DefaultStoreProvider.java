package app.di;

import app.repository.NewsRepository;
import id.d_2;
import ld.a_2;

public final class DefaultStoreProvider implements a_2 {
  /**
   * Takes no inputs; every call yields a separate NewsRepository instance.
   */
  public static NewsRepository provide() {
    return d_2.d(RepositoryModule.INSTANCE.createDefaultStore());
  }
}
