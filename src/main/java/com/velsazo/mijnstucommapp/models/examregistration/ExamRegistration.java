package com.velsazo.mijnstucommapp.models.examregistration;

import java.io.Serializable;

/**
 * One exam the student can register for, or has registered for, with its registration status.
 * Dates and times are ISO text as the backend sends them.
 */
public final class ExamRegistration implements Serializable {

    private String id;

    private String name;

    private String course;

    private String code;

    private String period;

    private int attempt;

    private String endDateRegistration;

    private String startTime;

    private String endTime;

    private String location;

    private String notes;

    private ExamStatus status;

    private String reason;

    private boolean deregistrationable;

    /**
     * Sent back as {"id": id} to register or deregister.
     */
    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCourse() {
        return this.course;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getPeriod() {
        return this.period;
    }

    public final int getAttempt() {
        return this.attempt;
    }

    /**
     * The last day of the registration period.
     */
    public final String getEndDateRegistration() {
        return this.endDateRegistration;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final ExamStatus getStatus() {
        return this.status;
    }

    /**
     * Why the student cannot register or deregister.
     */
    public final String getReason() {
        return this.reason;
    }

    /**
     * Whether a registration may still be withdrawn.
     */
    public final boolean getDeregistrationable() {
        return this.deregistrationable;
    }
}
