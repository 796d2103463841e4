package com.velsazo.mijnstucommapp.models.survey;

import com.google.gson.annotations.SerializedName;

/**
 * A survey (GET surveys): its id and title, the title and text of the dialog that invites the user
 * to it, whether answering is required, the user's state with it, and the period it runs in
 * (ISO-8601 date-times). The state is also changed on the device and kept in the local copy.
 */
public final class Survey {
    private String id;
    private String title;
    @SerializedName("popup_title")
    private String popupTitle;
    @SerializedName("popup_description")
    private String popupDescription;
    private boolean required;
    private SurveyState state;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPopupDescription() {
        return popupDescription;
    }

    public boolean isRequired() {
        return required;
    }

    public SurveyState getState() {
        return state;
    }

    public void setState(SurveyState state) {
        this.state = state;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
