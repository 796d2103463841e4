package com.velsazo.mijnstucommapp.models.event;

import java.io.Serializable;

/**
 * An item of the events calendar (GET events). Passed to the detail screen as a navigation
 * argument.
 */
public final class Event implements Serializable {
    private String title;
    private String description;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
