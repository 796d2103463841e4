package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.config.ConfigModule

/**
 * The settings screen: the "settings_menu" module lists its sections in order (e.g. "section_main",
 * "section_about"), each with its items as nested modules (e.g. "faq", "toggle_dark_mode"), all
 * named after SettingItems constants.
 */
class ConfigProviderSettingsMenu : BaseConfigProvider() {

    override fun moduleName(): String {
        return "settings_menu"
    }

    /**
     * The sections the current user may see; empty when the module is missing or not visible.
     */
    fun getSettingsModules(): List<ConfigModule> {
        return if (isVisible(module)) module.modules().filter { isVisible(it) } else emptyList()
    }
}
