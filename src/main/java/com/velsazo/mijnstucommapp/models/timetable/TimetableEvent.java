package com.velsazo.mijnstucommapp.models.timetable;

import java.io.Serializable;

/**
 * One event of the timetable (GET timetable, GET timetable/group-by-day). startDate and endDate are
 * the backend's date texts; they are public fields because callers read them directly.
 * The overview also builds synthetic day-header events with the six-text constructor; there the
 * nameLong, typeName and name slots carry the "TT_EVENT_*" markers: nameLong "TT_EVENT_NO_EVENTS"
 * marks a day without events, which the overview leaves out while days without events are hidden.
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
    private String[] lecturers;

    public TimetableEvent(String id, String startDate, String endDate, String nameLong, String typeName, String name) {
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

    /**
     * The names of the event's lecturers; null when the backend sends none.
     */
    public String[] getLecturers() {
        return lecturers;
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
