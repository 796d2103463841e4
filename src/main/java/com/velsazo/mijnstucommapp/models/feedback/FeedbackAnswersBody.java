package com.velsazo.mijnstucommapp.models.feedback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The body of POST surveys/{surveyId}/answers: each answer under the id of its question, in the
 * order they were given: {"answers":{"&lt;question id&gt;":"&lt;answer&gt;", ...}}.
 */
public final class FeedbackAnswersBody {
    private final Map<String, String> answers;

    public FeedbackAnswersBody(Map<String, String> answers) {
        this.answers = new LinkedHashMap<>(answers);
    }

    public Map<String, String> getAnswers() {
        return answers;
    }
}
