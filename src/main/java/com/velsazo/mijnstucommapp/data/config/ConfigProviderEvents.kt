/*
 * Reads the "events" module's two switches for hiding event images, in the overview list and on
 * the detail screen. Each reads its attribute with false as the default.
 */
package com.velsazo.mijnstucommapp.data.config

class ConfigProviderEvents : BaseConfigProvider() {

    override fun moduleName(): String {
        return "events"
    }

    fun shouldHideEventsOverviewImages(): Boolean {
        return getBooleanWithVisibilityCheck("hide_overview_images", false)
    }

    fun shouldHideEventDetailImage(): Boolean {
        return getBooleanWithVisibilityCheck("hide_detail_image", false)
    }
}
