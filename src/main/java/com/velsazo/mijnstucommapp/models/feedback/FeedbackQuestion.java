package com.velsazo.mijnstucommapp.models.feedback;

import java.util.Collections;
import java.util.List;

/**
 * One question of a survey (GET surveys/{surveyId}): its id, the question text, the kind of answer
 * it takes, whether an answer is required, and the options to choose from for a choice question.
 */
public final class FeedbackQuestion {
    private String id;
    private String question;
    private String type;
    private boolean required;
    private List<String> options;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    /** An absent list reads as empty. */
    public List<String> getOptions() {
        return options != null ? options : Collections.<String>emptyList();
    }
}
