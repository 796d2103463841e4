package com.velsazo.mijnstucommapp.models.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * A message in the notification centre (GET user/notifications). The type is a NotificationType
 * value and, with the content item id, decides which screen a tap opens.
 */
public final class Notification {
    private int id;
    private String title;
    private String description;
    private boolean read;

    /** ISO-8601 date-time at which the notification was sent. */
    @SerializedName("trigger_date")
    private String triggerDate;

    private Integer type;

    @SerializedName("content_item_id")
    private Integer contentItemId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean getRead() {
        return read;
    }

    public String getTriggerDate() {
        return triggerDate;
    }

    public Integer getType() {
        return type;
    }

    public Integer getContentItemId() {
        return contentItemId;
    }
}
