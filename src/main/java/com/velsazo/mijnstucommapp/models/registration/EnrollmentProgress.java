package com.velsazo.mijnstucommapp.models.registration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The progress of one enrollment: a title and its steps. Equal by value, so a selection can be
 * found again in a reloaded list.
 */
public final class EnrollmentProgress implements Serializable {

    private String title;

    private List<EnrollmentProgressItem> enrollmentProgressItems;

    public final String getTitle() {
        return this.title;
    }

    /**
     * All steps, in backend order.
     */
    public final List<EnrollmentProgressItem> getEnrollmentProgressItems() {
        return this.enrollmentProgressItems;
    }

    /**
     * The steps the dashboard card lists: those not yet completed, in backend order.
     */
    public final List<EnrollmentProgressItem> getDashboardEnrollmentProgressItems() {
        List<EnrollmentProgressItem> openItems = new ArrayList<>();
        for (EnrollmentProgressItem item : getEnrollmentProgressItems()) {
            if (item.getStatus() != EnrollmentProgressItem.Status.COMPLETED) {
                openItems.add(item);
            }
        }
        return openItems;
    }

    public final int getAmountItemsCompleted() {
        int completed = 0;
        for (EnrollmentProgressItem item : getEnrollmentProgressItems()) {
            if (item.getStatus() == EnrollmentProgressItem.Status.COMPLETED) {
                completed++;
            }
        }
        return completed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EnrollmentProgress)) return false;
        EnrollmentProgress progress = (EnrollmentProgress) other;
        return Objects.equals(title, progress.title)
                && Objects.equals(enrollmentProgressItems, progress.enrollmentProgressItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, enrollmentProgressItems);
    }
}
