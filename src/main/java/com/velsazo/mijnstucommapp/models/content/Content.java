package com.velsazo.mijnstucommapp.models.content;

/**
 * A text page from the content backend (GET content?category=), such as the disclaimer or the
 * privacy statement.
 */
public final class Content {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
