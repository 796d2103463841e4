package com.velsazo.mijnstucommapp.models.survey;

/**
 * Where the user stands with a survey: not yet answered, put off with "later", or answered.
 */
public enum SurveyState {
    OPEN,
    SKIPPED,
    COMPLETED
}
