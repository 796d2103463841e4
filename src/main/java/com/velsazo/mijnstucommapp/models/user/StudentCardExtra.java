package com.velsazo.mijnstucommapp.models.user;

/**
 * An extra line of a study programme on the student card: a title with its value.
 */
public final class StudentCardExtra {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
