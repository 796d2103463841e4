package com.velsazo.mijnstucommapp.models.jobs.vacancies.post_request;

import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The body of POST jobs/vacancies: the search text and the filters the user set. Either may be
 * null for an unfiltered list.
 */
public final class VacancyQuery {
    private final String query;
    private final JobQueryFilters filters;

    public VacancyQuery(String query, JobQueryFilters filters) {
        this.query = query;
        this.filters = filters;
    }

    /**
     * Default-argument constructor: bit 1 of mask leaves the query out, bit 2 the filters.
     */
    public VacancyQuery(String query, JobQueryFilters filters, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : query, (mask & 2) != 0 ? null : filters);
    }

    public VacancyQuery() {
        this(null, null);
    }

    public String getQuery() {
        return query;
    }

    public JobQueryFilters getFilters() {
        return filters;
    }
}
