package app.di;

import app.system.NetworkState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStateProvider implements Factory<NetworkState> {
  /**
   * Passes the shared NetworkState.INSTANCE through Preconditions.checkNotNullFromProvides; nothing is created per call.
   */
  public static NetworkState provide() {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.createNetworkState());
  }
}
