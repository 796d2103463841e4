package com.velsazo.mijnstucommapp.models.check_in;

/**
 * What a check-in reminder needs; CheckInNotificationReceiver carries it as JSON in the alarm
 * intent's action. The id identifies the reminder's alarm, the title is the space's name in the
 * text, and notificationFrequency is the time between reminders in seconds.
 */
public final class CheckInNotificationData {
    private int id;
    private String title;
    private long notificationFrequency;

    public CheckInNotificationData(int id, String title, long notificationFrequency) {
        this.id = id;
        this.title = title;
        this.notificationFrequency = notificationFrequency;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getNotificationFrequency() {
        return notificationFrequency;
    }
}
