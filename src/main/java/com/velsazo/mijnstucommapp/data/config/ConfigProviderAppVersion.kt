package com.velsazo.mijnstucommapp.data.config

/**
 * The Android versions the app supports and the update notice. Versions are text such as "26" or
 * "8.0" (VersionUtils parses them); "" when not configured. A specific ConfigHandler may be
 * passed; null falls back to ConfigHandler.instance.
 */
class ConfigProviderAppVersion(handler: ConfigHandler? = null) : BaseConfigProvider(handler) {

    override fun moduleName(): String {
        return "app_version"
    }

    /**
     * Below this Android version the app is obsolete.
     */
    fun minSDKVersion(): String {
        return getStringWithVisibilityCheck("min_sdk_version")
    }

    /**
     * From the minimum up to this Android version the app is supported.
     */
    fun supportedSDKVersion(): String {
        return getStringWithVisibilityCheck("supported_sdk_version")
    }

    /**
     * Must the user update before using the app (outside the supported range)?
     */
    fun isForcedUpdate(): Boolean {
        return getBooleanWithVisibilityCheck("force_update", false)
    }

    /**
     * The text of the update notice (forced-update overlay, dashboard card).
     */
    fun updateText(): String {
        return getStringWithVisibilityCheck("update_text")
    }
}
