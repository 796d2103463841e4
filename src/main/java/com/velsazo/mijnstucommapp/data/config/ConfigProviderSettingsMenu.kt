package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.config.ConfigModule

/**
 * The settings screen: the "settings_menu" module lists its items and section headers, in order,
 * each named after a SettingItems constant (e.g. "section_main", "faq", "toggle_dark_mode").
 */
class ConfigProviderSettingsMenu : BaseConfigProvider() {

    override fun moduleName(): String {
        return "settings_menu"
    }

    /**
     * The items the current user may see; empty when the module is missing or not visible.
     */
    fun getSettingsModules(): List<ConfigModule> {
        return if (isVisible(module)) module.modules().filter { isVisible(it) } else emptyList()
    }
}
