package com.velsazo.mijnstucommapp.models.studyprogress;

import java.io.Serializable;
import java.util.Objects;

/**
 * One course of a programme component on the study progress detail screen: its name, its result
 * (a mark, or a completed share when the type is "percentage") and its amount of study points.
 */
public final class Course implements Serializable {

    private String name;

    private String result;

    private String type;

    private String amount;

    public final String getName() {
        return this.name;
    }

    public final String getResult() {
        return this.result;
    }

    public final String getType() {
        return this.type;
    }

    public final String getAmount() {
        return this.amount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Course)) return false;
        Course course = (Course) other;
        return Objects.equals(name, course.name) && Objects.equals(result, course.result)
                && Objects.equals(type, course.type) && Objects.equals(amount, course.amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, result, type, amount);
    }
}
