package com.velsazo.mijnstucommapp.data.config

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.system.AppContextProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.config.ConfigModule
import com.velsazo.mijnstucommapp.models.config.Module

/**
 * Holds the remote config (config.json) that the config providers read their modules from. A
 * newly fetched config replaces the previous one and is also kept, as JSON, in the default shared
 * preferences (beside AppPreferences' has_remote_config flag), so after a restart the providers
 * see the last config before the next fetch answers.
 */
class ConfigHandler private constructor() {

    @Volatile
    private var config: Config? = null

    fun storeNewConfig(config: Config) {
        this.config = config
        preferences().edit().putString(STORED_CONFIG, Gson().toJson(config.modules)).apply()
    }

    /**
     * The module with the given name, or null when there is no config or it has no such module.
     */
    fun getModule(name: String): ConfigModule? {
        return currentConfig()?.getModule(name)
    }

    /**
     * The config in memory, else the stored one (read once), else null.
     */
    private fun currentConfig(): Config? {
        config?.let { return it }
        val json = preferences().getString(STORED_CONFIG, null) ?: return null
        val modules: Map<String, Module> = Gson().fromJson(json, object : TypeToken<Map<String, Module>>() {}.type)
        return Config(modules).also { config = it }
    }

    private fun preferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext())

    companion object {
        private const val STORED_CONFIG = "remote_config"

        /** The one handler of the app. */
        val instance: ConfigHandler by lazy { ConfigHandler() }
    }
}
