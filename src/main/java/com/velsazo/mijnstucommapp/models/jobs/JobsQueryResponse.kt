package com.velsazo.mijnstucommapp.models.jobs

import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem

/**
 * What a jobs query gives the overview: whether it is loading, succeeded or failed, the jobs and
 * the featured jobs found (null when not asked for or not loaded), and the page reached out of how
 * many there are.
 */
data class JobsQueryResponse(
    val isSuccessful: Boolean = false,
    val isLoading: Boolean = false,
    val containsError: Boolean = false,
    val jobs: List<VacancyListItem>? = null,
    val featuredJobs: List<VacancyListItem>? = null,
    val paginationCurrentPage: Int = 0,
    val paginationTotalPages: Int = 0,
)
