package com.velsazo.mijnstucommapp.models.attendance;

import java.io.Serializable;

/**
 * One recorded absence: its description, its type (2 is unauthorized, any other authorized) and
 * when it was, as ISO text.
 */
public final class AttendanceInfo implements Serializable {

    private String description;

    private Integer type;

    private String startDate;

    private String endDate;

    public final String getDescription() {
        return this.description;
    }

    public final Integer getType() {
        return this.type;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }
}
