/*
 * Turns colour strings from the "dark_mode" module into Android colour ints. Each getter reads one
 * key through the visibility-checked string lookup. An empty result, from a missing key or a
 * hidden module, gives 0. Any other value goes straight to Color.parseColor, so text it cannot
 * parse throws to the caller.
 */
package com.velsazo.mijnstucommapp.data.config

import android.graphics.Color

/**
 * A null handler makes the base init fall back to ConfigHandler.instance.
 */
class ConfigProviderDarkMode(handler: ConfigHandler? = null) : BaseConfigProvider(handler)  {

    override fun moduleName(): String {
        return "dark_mode"
    }

    val iconColor: Int
        get() {
            val colorText = getStringWithVisibilityCheck("dark_mode_color_icon")
            // Example: "#FF0000" gives 0xFFFF0000, while a missing key gives 0, the same int as
            // transparent black.
            return if (colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

    val pageIndexIndicatorColor: Int
        get() {
            val colorText = getStringWithVisibilityCheck("dark_mode_color_page_index_indicator")
            return if (colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

    val tabIndexIndicatorColor : Int
        get() {
            val colorText = getStringWithVisibilityCheck("dark_mode_color_tab_index_indicator")
            return if (colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

    val customHeaderTextColor: Int
        get() {
            val colorText = getStringWithVisibilityCheck("dark_mode_color_custom_header_text")
            return if(colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

    val swipeToRefreshColor: Int
        get() {
            val colorText = getStringWithVisibilityCheck("dark_mode_color_swipe_to_refresh_indicator")
            return if(colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

    val dialogBackgroundColor: Int
        get() {
            // Taken from the survey dialog header key.
            val colorText = getStringWithVisibilityCheck("dark_mode_color_survey_dialog_header")
            return if (colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

    val bottomNavigationItemIconColor: Int
        get()  {
            val colorText = getStringWithVisibilityCheck("dark_mode_color_bottom_navigation_menu_item")
            return if(colorText.isNotEmpty()) Color.parseColor(colorText) else 0
        }

}
