package state

import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem

/**
 * What the jobs overview shows: whether the featured section is on, the featured jobs and the jobs
 * loaded so far, and the page reached out of how many there are.
 */
data class VacancyListState(
    val showFeaturedJobs: Boolean = false,
    val featuredJobs: List<VacancyListItem>? = null,
    val jobs: List<VacancyListItem>? = null,
    val currentPage: Int = 0,
    val totalPages: Int = 0,
)
