package com.velsazo.mijnstucommapp.models.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a login (POST session or session/external): the token later requests send.
 */
public final class Login {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
