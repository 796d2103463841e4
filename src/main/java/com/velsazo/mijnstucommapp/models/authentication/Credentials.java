/*
 * Holds a username and password as a serializable pair. Both start as empty strings, and the
 * setters refuse null, so neither value is set to null through them.
 */
package com.velsazo.mijnstucommapp.models.authentication;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

// A class that holds a user's login credentials

public class Credentials implements Serializable
{

    private String username = "";
    private String password = "";

    public final void setPassword(String password) {
        // Throws before the assignment when password is null, so the previous value stays in
        // place.
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setUsername(String username) {
        Intrinsics.checkNotNullParameter(username, "<set-?>");
        this.username = username;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getUsername() {
        return this.username;
    }
}
