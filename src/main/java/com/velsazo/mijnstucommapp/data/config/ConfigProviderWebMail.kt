package com.velsazo.mijnstucommapp.data.config

/**
 * The web mail menu entry opens this address outside the app.
 */
class ConfigProviderWebMail : BaseConfigProvider() {

    override fun moduleName(): String {
        return "web_mail"
    }

    /**
     * The web mail address; "" when none is configured.
     */
    fun webMailUrl(): String {
        return getStringWithVisibilityCheck("url")
    }
}
