package com.velsazo.mijnstucommapp.models.talent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One step of the talent wizard (GET talent/profile/steps/{step}): its number, its question, the
 * kind of answer it takes ("radio" one, "checkbox" several, anything else a location), the category
 * it belongs to and its possible answers. Passed to the step screen as the argument
 * "CURRENT_STEP".
 */
public final class Step implements Serializable {
    @SerializedName("current_step_id")
    private int currentStepId;
    private String title;
    @SerializedName("answer_type")
    private String answerType;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("possible_answers")
    private List<Answer> possibleAnswers;

    public int getCurrentStepId() {
        return currentStepId;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Answer> getPossibleAnswers() {
        return possibleAnswers;
    }

    public void setPossibleAnswers(List<Answer> possibleAnswers) {
        this.possibleAnswers = possibleAnswers;
    }
}
