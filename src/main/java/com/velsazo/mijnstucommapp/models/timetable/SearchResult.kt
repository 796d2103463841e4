/*
 * Holds one timetable search hit with nullable, Serializable fields; Gson reads
 * hasTimetableOptions from has_timetable_options.
 */
package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SearchResult(
    val id: String? = null,
    val name: String? = null,
    val capacity: String? = null,
    @SerializedName("has_timetable_options")
    var hasTimetableOptions: Boolean? = null
): Serializable
