package com.velsazo.mijnstucommapp.models.fields;

/**
 * The input fields checked with a ValidField: those of the buddy profile form and of the
 * job contact form.
 */
public enum Fields {
    NAME,
    EMAIL,
    PHONE_NUMBER,
    EDUCATION,
    HOBBIES,
    APPOINTMENT_PREFERENCE
}
