package com.velsazo.mijnstucommapp.models.examregistration;

/**
 * What the student asked for: to register for an exam or to withdraw from it.
 */
public enum ExamAction {
    REGISTER,
    UNREGISTER
}
