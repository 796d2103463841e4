/*
 * Describes a toggle of a subscription or one of its children as snake_case Gson fields; every
 * field is nullable and defaults to null.
 */
package com.velsazo.mijnstucommapp.models.timetable

import com.google.gson.annotations.SerializedName

data class SubscriptionToggleRequest(
    @SerializedName("subscription_id")
    var subscriptionId: String? = null,
    @SerializedName("subscription_child_id")
    var childId: String? = null,
    @SerializedName("enabled")
    var enabled: Boolean? = null,
    @SerializedName("removed")
    var removed: Boolean? = null,
)
