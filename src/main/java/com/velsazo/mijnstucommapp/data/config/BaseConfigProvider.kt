package com.velsazo.mijnstucommapp.data.config

import settings.AppSettings
import com.velsazo.mijnstucommapp.models.config.ConfigModule
import com.velsazo.mijnstucommapp.models.config.EmptyModule
import com.velsazo.mijnstucommapp.models.config.Module

/**
 * Base Configuration Provider
 * Note: make use of ConfigHandler to retrieve the module configuration
 */
abstract class BaseConfigProvider protected constructor(handler: ConfigHandler? = null) {
    protected abstract fun moduleName(): String
    /**
     * Runtime class name of the subclass, so log messages name the concrete provider, e.g.
     * ConfigProviderLogin.
     */
    protected val baseConfigTag: String = javaClass.simpleName

    protected lateinit var module: ConfigModule

    /**
     * Runs before subclass initialisers, so moduleName() overrides must not read subclass fields;
     * the shown ones return constants.
     */
    init {
        if (handler != null) {
            initModule(handler)
        } else {
            // init Module config
            initModule(ConfigHandler.instance)
        }
    }

    /**
     * get boolean value from settings
     */
    fun getBooleanWithVisibilityCheck(key: String, defaultValue: Boolean = false, mod: ConfigModule = EmptyModule() ): Boolean {
        var defaultValue = defaultValue
        // An empty mod means "use this provider's own module".
        val localModule = if (mod.isEmpty()) module else mod
        if (isVisible(localModule)){
            if (localModule.attributes().containsKey(key)) {
                defaultValue = localModule.attributes().get(key) as Boolean
            }
        }
        return defaultValue
    }

    /**
     * get int value from settings and never crash on this
     */
    fun getIntWithVisibilityCheck(key: String, mod: ConfigModule = EmptyModule() ): Int  {
        val localModule = if (mod.isEmpty()) module else mod
        if (isVisible(localModule)) {
            if (localModule.attributes().containsKey(key)) {
                // A Double such as 3.7 truncates to 3; any other value type yields 0.
                return (localModule.attributes().get(key) as? Int) ?: (localModule.attributes().get(key) as? Double)?.toInt() ?: 0
            }
        }
        return 0
    }


    /**
     * get string value from settings and never crash on this
     */
    fun getStringWithVisibilityCheck(key: String, mod: ConfigModule = EmptyModule() ): String {
        val localModule = if (mod.isEmpty()) module else mod
        if (isVisible(localModule)) {
            if (localModule.attributes().containsKey(key)) {
                return localModule.attributes().get(key).toString()
            }
        }
        return ""
    }

    private fun initModule(handler: ConfigHandler?) {
        // A null handler, or one without a module of this name, leaves an EmptyModule, so the
        // lateinit module is always set.
        val module = handler?.getModule(moduleName()) ?: EmptyModule()

        this.module = module
    }

    /**
     * Check if module is enabled (and present in data model)
     */
    fun isEnabled(): Boolean {
        return module is Module && isVisible(module)
    }

    companion object {
        /**
         * check if a module has or had visibility, given the current visibility
         */
        fun isVisible(mod:ConfigModule): Boolean {
            // Visible when either side has no restriction or they share an entry, e.g. module
            // ["student"] with current ["student", "staff"].
            return mod.visibility().isEmpty() || AppSettings.getInstance().getCurrentVisibility().isEmpty() || mod.visibility().intersect(AppSettings.getInstance().getCurrentVisibility()).isNotEmpty()
        }
    }
}
