/*
 * Reads the "news" module's two switches for the news overview: whether items show images and
 * whether they show a subtitle. Each reads its attribute with false as the default.
 */
package com.velsazo.mijnstucommapp.data.config

class ConfigProviderNews : BaseConfigProvider() {

    override fun moduleName(): String {
        return "news"
    }

    fun shouldShowNewsOverviewImages(): Boolean {
        return getBooleanWithVisibilityCheck("show_overview_images", false)
    }

    fun shouldShowSubtitleInOverview(): Boolean {
        return getBooleanWithVisibilityCheck("show_subtitle_in_overview", false)
    }
}
