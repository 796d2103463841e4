package com.velsazo.mijnstucommapp.models.messaging;

/**
 * The extra button of a status message: its label and the URL it opens.
 */
public final class ButtonInfo {
    private String description;
    private String url;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
