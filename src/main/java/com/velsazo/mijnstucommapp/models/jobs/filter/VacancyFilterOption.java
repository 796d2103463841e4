/*
 * Holds one pill's label and picked state as an immutable value; to toggle a pill,
 * updateMultiSelectFilterOptions builds a new option through withSelected and leaves this one as
 * it was.
 */
package com.velsazo.mijnstucommapp.models.jobs.filter;

import java.util.Objects;

/**
 * One pill of a filter section: its label and whether the user picked it.
 */
public final class VacancyFilterOption {
    private final String name;
    private final boolean selected;

    public VacancyFilterOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean getSelected() {
        return selected;
    }

    /** A copy picked or not. */
    public VacancyFilterOption withSelected(boolean selected) {
        return new VacancyFilterOption(name, selected);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VacancyFilterOption)) return false;
        VacancyFilterOption other = (VacancyFilterOption) o;
        // Equal only when label and picked state both match, so a toggled pill makes its section
        // and category unequal to their earlier copies.
        return selected == other.selected && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, selected);
    }
}
