package com.velsazo.mijnstucommapp.models.attendance;

import java.io.Serializable;

/**
 * Attendance figures, either in hours (absolute) or as shares (relative): the total offered, the
 * minimum required, the attended part and the authorized, unauthorized and unknown absences.
 */
public final class AttendanceStats implements Serializable {

    private double total;

    private double min;

    private double current;

    private double authorized;

    private double unauthorized;

    private double unknownValue;

    public final double getTotal() {
        return this.total;
    }

    public final double getMin() {
        return this.min;
    }

    public final double getCurrent() {
        return this.current;
    }

    public final double getAuthorized() {
        return this.authorized;
    }

    public final double getUnauthorized() {
        return this.unauthorized;
    }

    public final double getUnknownValue() {
        return this.unknownValue;
    }
}
