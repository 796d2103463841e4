package com.velsazo.mijnstucommapp.data.config

/**
 * The "settings" module: the support contacts and, read through ConfigProviderColors, the app's
 * colours. A specific ConfigHandler may be passed; null falls back to ConfigHandler.instance.
 */
class ConfigProviderSettings(handler: ConfigHandler? = null) : BaseConfigProvider(handler) {

    override fun moduleName(): String {
        return "settings"
    }

    /**
     * The support e-mail address; "" when none is configured.
     */
    fun emailSupport(): String {
        return getStringWithVisibilityCheck("email_support")
    }

    /**
     * The support (FAQ) web address; "" when none is configured.
     */
    fun urlSupport(): String {
        return getStringWithVisibilityCheck("url_support")
    }
}
