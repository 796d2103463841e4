package app.di;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;

import app.repository.DashboardRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigRepositoryProvider implements Factory<DashboardRepository> {
  /**
   * Takes a ConfigProviderDashboard, not prefs; each call builds a new DashboardRepository.
   */
  public static DashboardRepository provide(ConfigProviderDashboard configProviderDashboard) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.createConfigRepository(configProviderDashboard));
  }
}
