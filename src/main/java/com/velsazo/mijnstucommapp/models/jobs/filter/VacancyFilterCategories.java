/*
 * Names the two vacancy filter groups and pairs each with a filter key string and a drawable icon
 * resource id.
 */
package com.velsazo.mijnstucommapp.models.jobs.filter;

import com.velsazo.rocnijmegen.R;

public enum VacancyFilterCategories {
    VACANCY("vacancy_filters", R.drawable.ic_jobs),
    EDUCATIONAL("education_filters", R.drawable.ic_classes);

    /**
     * Each constant runs this constructor once, when the enum class loads.
     */
    VacancyFilterCategories(String filterName, int iconResId)
    {
        this.filterName = filterName;
        this.iconResId = iconResId;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    private final String filterName;
    private final int iconResId;
}
