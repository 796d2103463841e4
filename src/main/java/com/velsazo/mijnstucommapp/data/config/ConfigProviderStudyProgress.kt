/*
 * Serves the study progress screen's switches and decimal counts from the "study_progress" config
 * module. Each value is read by key through BaseConfigProvider's visibility-checked getters, and
 * every switch passes false as its fallback.
 */
package com.velsazo.mijnstucommapp.data.config

class ConfigProviderStudyProgress : BaseConfigProvider() {

    override fun moduleName(): String {
        // The name of the config module that the keys below are read from.
        return "study_progress"
    }

    fun shouldDisplayStudyProgressDisclaimer(): Boolean {
        return getBooleanWithVisibilityCheck("show_disclaimer", false)
    }

    fun getAverageResultMaxAmountOfDecimals(): Int {
        return getIntWithVisibilityCheck("average_result_max_amount_of_decimals")
    }

    /**
     * Study points and percentages each have their own decimals key, so they can be set apart from
     * the average result.
     */
    fun getStudyPointsAmountOfDecimals(): Int {
        return getIntWithVisibilityCheck("study_points_amount_of_decimals")
    }

    fun getPercentageAmountOfDecimals(): Int {
        return getIntWithVisibilityCheck("percentage_amount_of_decimals")
    }

    /**
     * Decimals of the marks on the detail screen.
     */
    fun getAmountOfDecimals(): Int {
        return getIntWithVisibilityCheck("amount_of_decimals")
    }

    fun shouldShowCenterImage(): Boolean {
        return getBooleanWithVisibilityCheck("show_center_image", false)
    }

    fun shouldShowProgressPercentageChart(): Boolean {
        return getBooleanWithVisibilityCheck("show_progress_percentage_chart", false)
    }

    fun shouldShowStudyProgressChart(): Boolean {
        return getBooleanWithVisibilityCheck("show_study_progress_chart", false)
    }
}
