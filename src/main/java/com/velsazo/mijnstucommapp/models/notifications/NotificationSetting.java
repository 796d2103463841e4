package com.velsazo.mijnstucommapp.models.notifications;

/**
 * Whether this device receives one kind of push notification (GET user/device/notifications);
 * the id is the notification type id PUT user/device/notifications/{id}?enabled= changes.
 */
public final class NotificationSetting {
    private int id;
    private String name;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
