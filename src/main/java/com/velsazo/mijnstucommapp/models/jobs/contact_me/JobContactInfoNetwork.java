package com.velsazo.mijnstucommapp.models.jobs.contact_me;

import com.google.gson.annotations.SerializedName;

/**
 * The body of POST jobs/vacancies/{vacancyId}: the contact option's key, the phone number or
 * address to use, and the preferred time (a ContactPreference value, or null when none applies).
 */
public final class JobContactInfoNetwork {
    @SerializedName("contact_option")
    private final String contactOption;
    private final String contact;
    @SerializedName("appointment_preference")
    private final Integer appointmentPreference;

    public JobContactInfoNetwork(String contactOption, String contact, Integer appointmentPreference) {
        this.contactOption = contactOption;
        this.contact = contact;
        this.appointmentPreference = appointmentPreference;
    }

    public String getContactOption() {
        return contactOption;
    }

    public String getContact() {
        return contact;
    }

    public Integer getAppointmentPreference() {
        return appointmentPreference;
    }
}
