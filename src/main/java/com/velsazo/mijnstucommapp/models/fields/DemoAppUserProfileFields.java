package com.velsazo.mijnstucommapp.models.fields;

/**
 * The fields of the demo-login form on the login screen.
 */
public enum DemoAppUserProfileFields {
    FULL_NAME,
    PHONE_NUMBER,
    EMAIL
}
