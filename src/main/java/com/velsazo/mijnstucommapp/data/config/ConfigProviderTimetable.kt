package com.velsazo.mijnstucommapp.data.config

import org.joda.time.DateTimeConstants

class ConfigProviderTimetable : BaseConfigProvider() {

    override fun moduleName(): String {
        return "timetable"
    }

    /**
     * Can the user subscribe to timetables (of classes, teachers, rooms)?
     */
    fun hasModuleTimetableSubscription(): Boolean {
        return getBooleanWithVisibilityCheck("has_timetable_subscription", false)
    }

    /**
     * The first day of the week as a Joda-Time day number, 1 (Monday) to 7 (Sunday); Monday when
     * the configured number is missing or outside that range.
     */
    fun getCalendarFirstDayOfWeek(): Int {
        val day = getIntWithVisibilityCheck("calendar_first_day_of_week")
        return if (day in DateTimeConstants.MONDAY..DateTimeConstants.SUNDAY) day else DateTimeConstants.MONDAY
    }

    /**
     * Load whole weeks grouped by day (timetable/group-by-day) instead of single days.
     */
    fun shouldUseNewTimetableBackend(): Boolean {
        return getBooleanWithVisibilityCheck("use_new_timetable_backend", false)
    }

    fun shouldShowGoBackButton(): Boolean {
        return getBooleanWithVisibilityCheck("show_go_back_button", false)
    }

    fun shouldShowTimetableSubscriptionWizard(): Boolean {
        return getBooleanWithVisibilityCheck("show_subscription_wizard", false)
    }

    fun shouldDisplayHideScheduleFreeDaysSwitch(): Boolean {
        return getBooleanWithVisibilityCheck("show_hide_schedule_free_days_switch", false)
    }

    fun shouldShowSearchTimetableIcon(): Boolean {
        return getBooleanWithVisibilityCheck("show_search_timetable_icon", false)
    }

    /**
     * The subscription search types, e.g. "class,teacher,room" (comma-separated); each may also
     * name a string resource with its label.
     */
    fun getSearchTypes(): List<String> {
        return getStringWithVisibilityCheck("search_types").split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    /**
     * The names of the search types, in the same order (comma-separated).
     */
    fun getSearchTypeNames(): List<String> {
        return getStringWithVisibilityCheck("search_type_names").split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
}
