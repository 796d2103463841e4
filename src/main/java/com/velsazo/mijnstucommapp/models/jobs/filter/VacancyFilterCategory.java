package com.velsazo.mijnstucommapp.models.jobs.filter;

import java.util.List;
import java.util.Objects;

/**
 * A group of vacancy filters (GET jobs/vacancies/filters): its name, one of the filter names of
 * VacancyFilterCategories ("vacancy_filters", "education_filters"), and its sections.
 */
public final class VacancyFilterCategory {
    private final String name;
    private final List<VacancyFilterSection> sections;

    public VacancyFilterCategory(String name, List<VacancyFilterSection> sections) {
        this.name = name;
        this.sections = sections;
    }

    public String getName() {
        return name;
    }

    public List<VacancyFilterSection> getSections() {
        return sections;
    }

    /** A copy with other sections. */
    public VacancyFilterCategory withSections(List<VacancyFilterSection> sections) {
        return new VacancyFilterCategory(name, sections);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VacancyFilterCategory)) return false;
        VacancyFilterCategory other = (VacancyFilterCategory) o;
        return Objects.equals(name, other.name) && Objects.equals(sections, other.sections);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, sections);
    }
}
