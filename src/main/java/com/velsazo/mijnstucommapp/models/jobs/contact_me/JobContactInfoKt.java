/*
 * Converts a JobContactInfo into its network form. A null contact becomes an empty string, and the
 * appointment preference is sent as its value, or as null when none is set; the contact option
 * passes through unchanged.
 */
package com.velsazo.mijnstucommapp.models.jobs.contact_me;

import kotlin.jvm.internal.Intrinsics;

public final class JobContactInfoKt {
    public static final JobContactInfoNetwork toJobContactInfoNetwork(JobContactInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        String contactOption = info.getContactOption();
        String contact = info.getContact();
        if (contact == null) {
            contact = "";
        }

        ContactPreference appointmentPreference = info.getAppointmentPreference();
        return new JobContactInfoNetwork(contactOption, contact, appointmentPreference != null ? appointmentPreference.getValue() : null);
    }
}
