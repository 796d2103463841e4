package app.di;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderDashboard;

import app.repository.DashboardRepository;
import id.d_2;
import ld.a_2;

public final class ConfigRepositoryProvider implements a_2 {
  /**
   * Takes a ConfigProviderDashboard, not prefs; each call builds a new DashboardRepository.
   */
  public static DashboardRepository provide(ConfigProviderDashboard configProviderDashboard) {
    return d_2.d(RepositoryModule.INSTANCE.createConfigRepository(configProviderDashboard));
  }
}
