package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.VelsaZoApplication
import com.velsazo.mijnstucommapp.models.dashboard.DashboardInfoBox

/**
 * The dashboard's info boxes: the "dashboard" module lists them in order, each named after a
 * DashboardInfoBox constant (e.g. "news", "results", "timetable", "enrollment_progress",
 * "app_update"). Names that are no constant are skipped.
 */
class ConfigProviderDashboard : BaseConfigProvider() {

    override fun moduleName(): String {
        return "dashboard"
    }

    /**
     * The boxes the current user may see, in config order; the app update card stays out once it
     * has been closed.
     */
    fun getVisibleDashboardInfoBoxes(): List<DashboardInfoBox> {
        if (!isVisible(module)) {
            return emptyList()
        }
        return module.modules()
            .filter { isVisible(it) }
            .mapNotNull { entry -> enumValues<DashboardInfoBox>().firstOrNull { it.name.equals(entry.name(), ignoreCase = true) } }
            .filterNot { closedIn === VelsaZoApplication.appContext && it.name == APP_UPDATE }
    }

    /**
     * Is this the first visible box other than the app update card?
     */
    fun isFirstContentCard(dashboardInfoBox: DashboardInfoBox): Boolean {
        return getVisibleDashboardInfoBoxes().firstOrNull { it.name != APP_UPDATE } == dashboardInfoBox
    }

    /**
     * Keeps the app update card closed for the rest of the app's run.
     */
    fun registerAppUpdateCardClosed() {
        closedIn = VelsaZoApplication.appContext
    }

    companion object {
        private const val APP_UPDATE = "APP_UPDATE"

        // Shared by every instance (the repository and the view model each hold their own): the
        // application that closed the card; a new one, as in tests, shows it again.
        @Volatile
        private var closedIn: Any? = null
    }
}
