package app.di;

import app.system.NetworkState;
import id.d_2;
import ld.a_2;

public final class NetworkStateProvider implements a_2 {
  /**
   * Passes the shared NetworkState.INSTANCE through d_2.d; nothing is created per call.
   */
  public static NetworkState provide() {
    return d_2.d(UtilsModule.INSTANCE.createNetworkState());
  }
}
