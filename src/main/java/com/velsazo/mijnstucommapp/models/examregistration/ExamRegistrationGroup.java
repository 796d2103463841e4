package com.velsazo.mijnstucommapp.models.examregistration;

import java.io.Serializable;
import java.util.List;

/**
 * The exams of one period, as exam-registration/grouped returns them.
 */
public final class ExamRegistrationGroup implements Serializable {

    private String group;

    private List<ExamRegistration> exams;

    /**
     * The group's (period's) name, shown as a header above its exams.
     */
    public final String getGroup() {
        return this.group;
    }

    public final List<ExamRegistration> getExams() {
        return this.exams;
    }
}
