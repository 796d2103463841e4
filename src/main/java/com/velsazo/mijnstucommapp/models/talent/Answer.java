package com.velsazo.mijnstucommapp.models.talent;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * One possible answer of a talent wizard step: its text (for a location step the value, e.g. a
 * city name or a radius), its id, the key a location step gives it ("city_name", "radius") and
 * the step it leads to (0 = the last one). The wizard marks the picked answer as selected and
 * tags it with the step's answer type and category. Answers are equal when text, id, key and next
 * step are.
 */
public final class Answer implements Serializable {
    private String title;
    private Integer id;
    private String key;
    @SerializedName("next_step")
    private int nextStep;
    private boolean selected;
    @SerializedName("answer_type")
    private String answerType;
    private String category;

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getNextStep() {
        return nextStep;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /** The text. */
    public String component1() {
        return title;
    }

    public Integer component2() {
        return id;
    }

    /** The key. */
    public String component3() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Answer)) return false;
        Answer other = (Answer) o;
        return nextStep == other.nextStep && Objects.equals(title, other.title)
                && Objects.equals(id, other.id) && Objects.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, id, key, nextStep);
    }
}
