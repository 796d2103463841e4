package com.velsazo.mijnstucommapp.data.config

/**
 * Check-in (space registration by QR code). Callers only ask whether the module is enabled.
 */
class ConfigProviderCheckIn : BaseConfigProvider() {

    override fun moduleName(): String {
        return "check_in"
    }
}
