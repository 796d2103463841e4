package com.velsazo.mijnstucommapp.models.timetable;

import java.io.Serializable;

/**
 * One event of the timetable (GET timetable, GET timetable/group-by-day). startDate and endDate are
 * the backend's date texts; they are public fields because callers read them directly.
 * The overview also builds synthetic day-header events with the six-text constructor; there the
 * name, typeName and nameLong slots carry the "TT_EVENT_*" markers.
 */
public final class TimetableEvent implements Serializable {
    private String id;
    public String startDate;
    public String endDate;
    private String name;
    private String nameLong;
    private String typeName;
    private String activityType;
    private String notes;
    private String status;
    private boolean online;
    private Location[] locations;

    public TimetableEvent(String id, String startDate, String endDate, String name, String typeName, String nameLong) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.name = name;
        this.typeName = typeName;
        this.nameLong = nameLong;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameLong() {
        return nameLong;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The kind of activity as the backend names it, e.g. "exam" or "conference".
     */
    public String getActivityType() {
        return activityType;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * The backend's status text of the event; see {@link StatusKt}.
     */
    public String getStatus() {
        return status;
    }

    public boolean getOnline() {
        return online;
    }

    public Location[] getLocations() {
        return locations;
    }

    /**
     * The names of the locations joined with ", "; empty when there are none.
     */
    public String getLocationString() {
        StringBuilder builder = new StringBuilder();
        if (locations != null) {
            for (Location location : locations) {
                if (location == null || location.getName() == null || location.getName().isEmpty()) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(location.getName());
            }
        }
        return builder.toString();
    }
}
