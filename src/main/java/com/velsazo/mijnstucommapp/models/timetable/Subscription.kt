/*
 * Models a subscription that can be enabled or removable, nests child subscriptions, and keeps a
 * mutable list of enabled timetable options that its add and remove methods change in place.
 */
package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

data class Subscription(
    val id: String,
    val name: String,
    var enabled: Boolean = false,
    var removable: Boolean = false,
    var childSubscriptions: ArrayList<Subscription> = arrayListOf(),
    var enabledTimetableOptions: ArrayList<TimetableOption> = arrayListOf()
): Serializable {

    /**
     * Passes removable as false; both lists start empty.
     */
    constructor(id: String, name: String, enabled: Boolean) : this(id, name, enabled, false)

    /**
     * Appends without a duplicate check and returns the same live list, not a copy.
     */
    fun addEnabledTimetableOption(timetableOption: TimetableOption) : List<TimetableOption> {
        enabledTimetableOptions.add(timetableOption)
        return enabledTimetableOptions
    }

    fun removeEnabledTimetableOption(timetableOption: TimetableOption) : List<TimetableOption> {
        // Removes every enabled option whose id matches the given option's id
        val iterator = enabledTimetableOptions.iterator()
        while (iterator.hasNext()) {
            val (id, _) = iterator.next()
            if (id == timetableOption.id) {
                iterator.remove()
            }
        }

        return enabledTimetableOptions
    }
}
