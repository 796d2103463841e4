package com.velsazo.mijnstucommapp.ui.screens.examregistration;

import android.os.Bundle;

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;

import app.system.AnalyticsWrapper;

/**
 * Reports register and deregister attempts on an exam as usage events.
 */
public final class ExamActionTracker {

    /**
     * The action an event is about.
     */
    public enum ExamActionType {
        REGISTER,
        UNREGISTER
    }

    /**
     * Sends the event "exam_registration_&lt;action&gt;" (e.g. exam_registration_register) with the
     * exam's id.
     */
    public void track(ExamRegistration examRegistration, ExamActionType actionType) {
        Bundle parameters = new Bundle();
        parameters.putString("exam_id", examRegistration.getId());
        AnalyticsWrapper.INSTANCE.trackEvent("exam_registration_" + actionType.name().toLowerCase(), parameters);
    }
}
