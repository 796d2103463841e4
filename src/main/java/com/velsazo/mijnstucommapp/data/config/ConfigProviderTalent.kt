package com.velsazo.mijnstucommapp.data.config

import app.system.AppContextProvider

/**
 * The talent wizard. The "talent" module's nested modules are the step categories, each named as
 * the steps name it and giving its "color" and "icon" (a drawable name).
 */
class ConfigProviderTalent : BaseConfigProvider() {

    override fun moduleName(): String {
        return "talent"
    }

    /**
     * The labels of the appointment preferences (comma-separated), in the order of the
     * ContactPreference constants.
     */
    fun getAppointmentPreferences(): List<String> {
        return getStringWithVisibilityCheck("appointment_preferences").split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    /**
     * The number of steps to answer before the preferences step opens.
     */
    fun getMinimumAmountOfSteps(): Int {
        return getIntWithVisibilityCheck("minimum_amount_of_steps")
    }

    fun getStepStructure(): String {
        return getStringWithVisibilityCheck("step_structure")
    }

    /**
     * The colour and icon of a step category, matched by name ignoring case. An unknown category
     * is black and has no icon.
     */
    fun getCategoryForString(categoryName: String?): Category {
        val categories = if (isVisible(module)) module.modules().filter { isVisible(it) } else emptyList()
        val entry = categories.firstOrNull { it.name().equals(categoryName, ignoreCase = true) }
            ?: return Category(DEFAULT_COLOR, 0)
        val color = getStringWithVisibilityCheck("color", entry).ifEmpty { DEFAULT_COLOR }
        val iconName = getStringWithVisibilityCheck("icon", entry)
        val context = AppContextProvider.getContext()
        val icon = if (iconName.isNotEmpty()) context.resources.getIdentifier(iconName, "drawable", context.packageName) else 0
        return Category(color, icon)
    }

    /**
     * @property color colour text for Color.parseColor, e.g. "#FF8800"
     * @property icon drawable resource id; 0 for none
     */
    data class Category(val color: String, val icon: Int)

    companion object {
        private const val DEFAULT_COLOR = "#000000"
    }
}
