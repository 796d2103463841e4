package app.di;

import app.system.AppContextProvider;
import id.d_2;
import ld.a_2;

public final class UiStateProvider implements a_2 {
  /**
   * Passes the shared AppContextProvider.INSTANCE through d_2.d; no object is created here.
   */
  public static AppContextProvider provide() {
    return d_2.d(UtilsModule.INSTANCE.createUiState());
  }
}
