package com.velsazo.mijnstucommapp.models.requestmodels

import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The body of a login and of a device registration: the push token of this device and, when
 * known, the id of the user it belongs to.
 *
 * Kotlin callers name both values. Java callers use the mask constructor: bit 2 of the mask
 * leaves the user id out (null).
 */
data class DeviceRequestModel(
    val token: String,
    @SerializedName("user_id")
    val userId: String?,
) {
    constructor(token: String, userId: String?, mask: Int, marker: DefaultConstructorMarker?) :
        this(token, if (mask and 2 != 0) null else userId)
}
