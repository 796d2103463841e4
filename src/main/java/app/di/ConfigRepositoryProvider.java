/*
 * Supplies DashboardRepository objects as a Dagger factory: get() fetches a
 * ConfigProviderDashboard from its provider and provide() passes it to RepositoryModule, which
 * wraps it in a new repository.
 */
package app.di;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;

import app.repository.DashboardRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigRepositoryProvider implements Factory<DashboardRepository> {
  private final Provider<ConfigProviderDashboard> configProviderDashboardProvider;

  public ConfigRepositoryProvider(Provider<ConfigProviderDashboard> configProviderDashboardProvider) {
    this.configProviderDashboardProvider = configProviderDashboardProvider;
  }

  @Override
  public DashboardRepository get() {
    return provide(configProviderDashboardProvider.get());
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module result is null, so a null
   * never reaches the caller; the dashboard config itself is passed through unchecked.
   */
  public static DashboardRepository provide(ConfigProviderDashboard configProviderDashboard) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createDashboardRepository(configProviderDashboard));
  }
}
