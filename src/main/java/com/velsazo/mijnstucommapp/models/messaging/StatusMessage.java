package com.velsazo.mijnstucommapp.models.messaging;

import com.google.gson.annotations.SerializedName;

/**
 * A status message from GET messages?type= (1 on the login screen, 2 on the main screen). It is
 * shown until its end date; "don't show again" keeps it away until then.
 */
public final class StatusMessage {
    private String title;
    private String description;

    /** ISO-8601 date-time after which the message is no longer shown. */
    @SerializedName("end_date")
    private String endDate;

    /** An optional extra button that opens a URL; null for none. */
    @SerializedName("button_info")
    private ButtonInfo buttonInfo;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDate() {
        return endDate;
    }

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }
}
