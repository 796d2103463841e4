package com.velsazo.mijnstucommapp.models.talent

import com.google.gson.annotations.SerializedName

/**
 * How the user wants to be contacted about a talent match: the contact type and the number or
 * address to use (null when the type needs none, as for the web).
 */
data class Contact(
    @SerializedName("type")
    val typeIDName: IDName,
    val text: String?,
)
