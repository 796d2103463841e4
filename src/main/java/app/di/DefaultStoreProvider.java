/*
 * Dagger factory for NewsRepository that takes no inputs; RepositoryModule constructs a new one on
 * every call.
 */
package app.di;

import app.repository.NewsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultStoreProvider implements Factory<NewsRepository> {
  @Override
  public NewsRepository get() {
    return provide();
  }

  public static NewsRepository provide() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createNewsRepository());
  }
}
