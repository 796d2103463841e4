package com.velsazo.mijnstucommapp.models.studyprogress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * One component of a study programme with its courses. Equal by value, so a component picked in
 * the dropdown is found in the list.
 */
public final class StudyProgram implements Serializable {

    private String name;

    private ArrayList<Course> courses;

    public final String getName() {
        return this.name;
    }

    public final ArrayList<Course> getCourses() {
        return this.courses;
    }

    /**
     * The name (first property).
     */
    public final String component1() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StudyProgram)) return false;
        StudyProgram program = (StudyProgram) other;
        return Objects.equals(name, program.name) && Objects.equals(courses, program.courses);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, courses);
    }
}
