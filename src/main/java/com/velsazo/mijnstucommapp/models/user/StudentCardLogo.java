package com.velsazo.mijnstucommapp.models.user;

/**
 * The logo a study programme shows on the student card, by the address of its image.
 */
public final class StudentCardLogo {
    private String url;

    public String getUrl() {
        return url;
    }
}
