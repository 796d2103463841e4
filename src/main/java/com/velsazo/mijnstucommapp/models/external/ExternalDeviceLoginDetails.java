package com.velsazo.mijnstucommapp.models.external;

/**
 * The answer to creating an external access (POST user/external-access {name}): the username and
 * password the external user enters on the external login (POST session/external).
 */
public final class ExternalDeviceLoginDetails {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
