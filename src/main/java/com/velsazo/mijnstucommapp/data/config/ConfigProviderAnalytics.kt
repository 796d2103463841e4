/*
 * Reads the "analytics" module's enabled flag and app identifier through the base class's
 * visibility-checked lookups.
 */
package com.velsazo.mijnstucommapp.data.config

class ConfigProviderAnalytics : BaseConfigProvider() {
    override fun moduleName(): String {
        return "analytics"
    }

    fun isAnalyticsEnabled(): Boolean {
        // Defaults to true, so analytics stay on when the key is missing.
        return getBooleanWithVisibilityCheck("enabled", true)
    }

    val appIdentifier: String
        get() = getStringWithVisibilityCheck("app_identifier")
}
