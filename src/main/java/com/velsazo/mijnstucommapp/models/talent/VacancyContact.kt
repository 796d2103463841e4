package com.velsazo.mijnstucommapp.models.talent

import com.google.gson.annotations.SerializedName

/**
 * The body of a contact request for a talent match (POST talent/matches/{matchId}): how to
 * contact the user and the preferred time.
 */
data class VacancyContact(
    val contact: Contact,
    @SerializedName("appointment_preference")
    val appointmentPreference: IDName?,
)
