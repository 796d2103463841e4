/*
 * Answers attendance display questions: which sections and date/time parts to show come from flags
 * in the "attendance" module, while the explanation text and decimal counts come from app
 * resources. Time display merges three separate flags and logs inconsistent config instead of
 * failing.
 */
package com.velsazo.mijnstucommapp.data.config

import app.system.AppContextProvider
import app.system.ErrorLogger
import com.velsazo.rocnijmegen.R

class ConfigProviderAttendance : BaseConfigProvider()  {

    override fun moduleName(): String {
        return "attendance"
    }

    fun shouldShowAttendanceDataExplanation(): Boolean {
        // Depends only on the string resource being non-empty, not on the module config.
        return AppContextProvider.getString(R.string.attendance_data_explanation).isNotEmpty()
    }

    fun shouldShowAttendanceDisclaimer(): Boolean {
        return getBooleanWithVisibilityCheck("has_disclaimer", false)
    }

    fun shouldShowRecentAbsencesInfo(): Boolean {
        return getBooleanWithVisibilityCheck("enable_detail_list", false)
    }

    fun isStartDateEnabledInTimeNotation(): Boolean {
        return getBooleanWithVisibilityCheck("enable_start_date", false)
    }

    fun isEndDateEnabledInTimeNotation(): Boolean {
        return getBooleanWithVisibilityCheck("enable_end_date", false)
    }

    fun isTimeEnabledInTimeNotation(): Boolean {
        val commonEnableTime = getBooleanWithVisibilityCheck("enable_time", false)
        val enableStartTime = getBooleanWithVisibilityCheck("enable_start_time", false)
        val enableEndTime = getBooleanWithVisibilityCheck("enable_end_time", false)
        // Example: enable_time=true with both start and end false differs but is not logged.
        // Start=true with the others false is logged, and the method still returns true.
        if (commonEnableTime != enableEndTime || commonEnableTime != enableStartTime) {
            if (enableEndTime || enableStartTime) { // All should be disabled or enabled
                val message = "${baseConfigTag}_isTimeEnabledInTimeNotation: Incorrect external config - attendance time properties not equal"
                ErrorLogger.logError(message, IllegalStateException(message))
            }
        }
        // Any one of the three flags turns time on.
        return commonEnableTime || enableEndTime || enableStartTime
    }

    companion object {
        const val TYPE_AUTHORIZED = 1
        const val TYPE_UNAUTHORIZED = 2

        /**
         * Read from integer resources on every access, with no caching.
         */
        @JvmStatic
        val numberOfDecimalsInPercentages: Int
            get() = AppContextProvider.getInteger(R.integer.attendance_percentage_number_of_decimals)

        @JvmStatic
        val numberOfDecimalsInProvidedHours: Int
            get() = AppContextProvider.getInteger(R.integer.attendance_provided_hours_number_of_decimals)

        @JvmStatic
        val numberOfDecimalsInAttendedHours: Int
            get() = AppContextProvider.getInteger(R.integer.attendance_attended_hours_number_of_decimals)
    }
}
