/*
 * An immutable step of an enrollment, set once by its constructor. EnrollmentProgress reads its
 * status to count the completed steps and to list the rest on the dashboard.
 * EnrollmentProgressFormatter maps that status to an icon.
 */
package com.velsazo.mijnstucommapp.models.registration;

import java.io.Serializable;
import java.util.Objects;

/**
 * One step of an enrollment progress (a row on the enrollment card and in the enrollment progress
 * list), with its status.
 */
public final class EnrollmentProgressItem implements Serializable {

    /**
     * Where a step stands; each status has its own colour, text and icon.
     */
    public enum Status {
        /**
         * UNKNOWN has no case of its own in getItemStatusIcon, so it falls to the default
         * information icon.
         */
        UNKNOWN,
        ACTION_REQUIRED,
        PENDING,
        COMPLETED
    }

    private final Integer id;

    private final String title;

    private final String description;

    private final String deadline;

    private final String url;

    /**
     * Only COMPLETED counts as done. Any other status, null included, keeps the step on the
     * dashboard list.
     */
    private final Status status;

    public EnrollmentProgressItem(Integer id, String title, String description, String deadline, String url,
            Status status) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.deadline = deadline;
        this.url = url;
        this.status = status;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDeadline() {
        return this.deadline;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Status getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EnrollmentProgressItem)) return false;
        EnrollmentProgressItem item = (EnrollmentProgressItem) other;
        // All six fields count, so in EnrollmentProgress.equals a step whose status alone changed
        // makes the whole progress unequal.
        return Objects.equals(id, item.id) && Objects.equals(title, item.title)
                && Objects.equals(description, item.description) && Objects.equals(deadline, item.deadline)
                && Objects.equals(url, item.url) && status == item.status;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(id, title, description, deadline, url, status);
    }
}
