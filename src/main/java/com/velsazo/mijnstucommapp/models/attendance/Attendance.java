package com.velsazo.mijnstucommapp.models.attendance;

import java.io.Serializable;
import java.util.List;

/**
 * The student's attendance (GET attendance): the figures in hours and as shares, and the recent
 * absences.
 */
public final class Attendance implements Serializable {

    private AttendanceStats absoluteStats;

    private AttendanceStats relativeStats;

    private List<AttendanceInfo> courses;

    public final AttendanceStats getAbsoluteStats() {
        return this.absoluteStats;
    }

    public final AttendanceStats getRelativeStats() {
        return this.relativeStats;
    }

    public final List<AttendanceInfo> getCourses() {
        return this.courses;
    }
}
