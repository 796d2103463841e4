package com.velsazo.mijnstucommapp.data.config

/**
 * Access for external users (parents): whether it is offered at log-in, its help page and its
 * walkthrough.
 */
class ConfigProviderExternalAccess : BaseConfigProvider() {

    override fun moduleName(): String {
        return "external_access"
    }

    /**
     * The log-in help page; "" when none is configured.
     */
    fun getLoginHelpUrl(): String {
        return getStringWithVisibilityCheck("login_help_url")
    }

    fun shouldShowWalkthrough(): Boolean {
        return getBooleanWithVisibilityCheck("show_walkthrough", false)
    }
}
