package com.velsazo.mijnstucommapp.data.config

/**
 * Presence registration by beacons. All times are in seconds.
 */
class ConfigProviderPresenceRegistration : BaseConfigProvider() {

    override fun moduleName(): String {
        return "presence_registration"
    }

    /**
     * How long the user may be out of range before the registration is withdrawn; 0 or less
     * disables the countdown.
     */
    fun getMaximumAllowedAwayTime(): Int {
        return getIntWithVisibilityCheck("maximum_allowed_away_time")
    }

    /**
     * How long after a lesson's start the user can still register.
     */
    fun getMaximumRegistrationTimeAfterStart(): Int {
        return getIntWithVisibilityCheck("maximum_registration_time_after_start")
    }

    /**
     * How long before a lesson's start the user can register.
     */
    fun getRegisterTimeBeforeStart(): Int {
        return getIntWithVisibilityCheck("register_time_before_start")
    }

    /**
     * Take the beacons from the timetable's rooms instead of the app's resources.
     */
    fun shouldUseTimetableInPresenceRegistration(): Boolean {
        return getBooleanWithVisibilityCheck("use_timetable", false)
    }
}
