package com.velsazo.mijnstucommapp.models.timetable

import y7.c_2

/**
 * Every field is nullable and defaults to null, so unset fields stay null.
 */
data class SubscriptionToggleRequest(
    @c_2("subscription_id")
    var subscriptionId: String? = null,
    @c_2("subscription_child_id")
    var childId: String? = null,
    @c_2("enabled")
    var enabled: Boolean? = null,
    @c_2("removed")
    var removed: Boolean? = null,
)
