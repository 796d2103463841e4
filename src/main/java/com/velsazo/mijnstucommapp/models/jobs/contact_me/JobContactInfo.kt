package com.velsazo.mijnstucommapp.models.jobs.contact_me

/**
 * What the user filled in to be contacted about a vacancy: the chosen contact option's id (see
 * [ContactOptions]), the phone number, WhatsApp number or e-mail address that goes with it, and
 * for a phone call the preferred time.
 */
data class JobContactInfo(
    val id: Int = ContactOptions.NO_CONTACT_OPTION_SELECTED.id,
    val contact: String? = null,
    val appointmentPreference: ContactPreference? = null,
) {
    /** The server's key of the chosen option ("phone", "email", ...); empty when none is chosen. */
    val contactOption: String
        get() = ContactOptions.values().firstOrNull { it.id == id }?.iosLabel ?: ""
}
