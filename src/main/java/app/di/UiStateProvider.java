package app.di;

import app.system.AppContextProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiStateProvider implements Factory<AppContextProvider> {
  @Override
  public AppContextProvider get() {
    return provide();
  }

  /**
   * Passes the shared AppContextProvider.INSTANCE through Preconditions.checkNotNullFromProvides; no object is created here.
   */
  public static AppContextProvider provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createAppContextProvider());
  }
}
