package com.velsazo.mijnstucommapp.models.jobs.filter;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * One filter under its title: either pills to pick any number of (options), or a slider over a
 * range (min to max) with the part of it the user chose (selectedMin to selectedMax, null while
 * not moved).
 */
public final class VacancyFilterSection {
    private final String title;
    private final List<VacancyFilterOption> options;
    private final Float min;
    private final Float max;
    @SerializedName("selected_min")
    private final Float selectedMin;
    @SerializedName("selected_max")
    private final Float selectedMax;

    public VacancyFilterSection(String title, List<VacancyFilterOption> options, Float min, Float max,
                                Float selectedMin, Float selectedMax) {
        this.title = title;
        this.options = options;
        this.min = min;
        this.max = max;
        this.selectedMin = selectedMin;
        this.selectedMax = selectedMax;
    }

    public String getTitle() {
        return title;
    }

    public List<VacancyFilterOption> getOptions() {
        return options;
    }

    public Float getMin() {
        return min;
    }

    public Float getMax() {
        return max;
    }

    public Float getSelectedMin() {
        return selectedMin;
    }

    public Float getSelectedMax() {
        return selectedMax;
    }

    /** A copy with other options. */
    public VacancyFilterSection withOptions(List<VacancyFilterOption> options) {
        return new VacancyFilterSection(title, options, min, max, selectedMin, selectedMax);
    }

    /** A copy with another chosen range. */
    public VacancyFilterSection withSelectedRange(Float selectedMin, Float selectedMax) {
        return new VacancyFilterSection(title, options, min, max, selectedMin, selectedMax);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VacancyFilterSection)) return false;
        VacancyFilterSection other = (VacancyFilterSection) o;
        return Objects.equals(title, other.title) && Objects.equals(options, other.options)
                && Objects.equals(min, other.min) && Objects.equals(max, other.max)
                && Objects.equals(selectedMin, other.selectedMin) && Objects.equals(selectedMax, other.selectedMax);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, options, min, max, selectedMin, selectedMax);
    }
}
