/*
 * Drives the jobs overview screen by keeping one UiState<VacancyListState> in a state flow. Every
 * loading path writes to that flow, and every derived output reads from it. fetchJobs replaces the
 * whole state with the repository's response. loadNextPage and fetchJobsByPage append later pages
 * to the jobs already held, guarded by an in-flight flag and the page counters. A collector
 * started at construction switches to a no-internet placeholder whenever connectivity drops, and
 * the placeholder text and TalkBack list are derived from the same state.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.GradeRepository as JobsRepository
import app.ui.ScreenViewModel
import app.ui.UiState
import app.ui.UiState.ScreenState
import app.ui.copy
import com.velsazo.mijnstucommapp.data.config.ConfigProviderJobs
import com.velsazo.mijnstucommapp.models.jobs.JobsQueryResponse
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.rocnijmegen.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import state.ErrorType
import state.VacancyListState

class JobsOverviewViewModel(
    private val configProviderJobs: ConfigProviderJobs,
    private val jobsRepository: JobsRepository,
) : ScreenViewModel() {

    /**
     * Starts in LOADING so the screen shows progress until fetchJobs or the connectivity collector
     * replaces it; only this class writes it, and callers see the read-only uiState.
     */
    private val _uiState =
        MutableStateFlow(UiState<VacancyListState>(UiState.ScreenState.LOADING))


    val matches = MutableLiveData<List<Match>>()
    val uiState: StateFlow<UiState<VacancyListState>> get() = _uiState

    /**
     * Read once at construction; it is passed to the repository in fetchJobs and copied into each
     * VacancyListState built from a response.
     */
    private val showFeaturedJobs = configProviderJobs.showFeaturedJobsSection()
    /**
     * Set before a page request and afterwards taken from the response's isLoading, so
     * loadNextPage ignores further triggers while a page is still arriving.
     */
    private var isPageLoading = false
    /**
     * Kept so observeCombinedJobsForTalkBackAnnouncement can cancel the previous collector before
     * starting another.
     */
    private var talkBackAnnouncementJob: Job? = null

    init {
        // Started at construction so losing connectivity is reflected even before any fetch has
        // been made.
        observeInternetAvailability()
    }

    /**
     * Emits a list of jobs to be announced by TalkBack.
     *
     * This flow emits:
     * - `null` while loading, after an error, or when the loaded data lacks the jobs
     *   (or the featured jobs, if the featured section is shown).
     * - an empty list when the placeholder is shown.
     * - the jobs followed by the featured jobs when they are successfully loaded.
     */
    private fun shouldAnnounceCombinedJobsWithTalkBack(): StateFlow<List<VacancyListItem>?> =
        _uiState.mapLatest { state ->
            when {
                state.state == UiState.ScreenState.SUCCESS -> {
                    val jobs = mutableListOf<VacancyListItem>()
                    state.data?.jobs?.let { jobs.addAll(it) }
                    state.data?.featuredJobs?.let { jobs.addAll(it) }
                    // Example: with showFeaturedJobs true, three jobs and featuredJobs null, this
                    // yields null rather than the three jobs, so nothing is announced.
                    if (state.data?.jobs != null && (!showFeaturedJobs || state.data.featuredJobs != null)) jobs else null
                }

                state.state == UiState.ScreenState.SHOW_PLACEHOLDER -> emptyList()
                else -> null
            }

        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * PlaceHolder carries the error as a string name, so it is matched against enum names here; a
     * null placeholder or an unknown name gives 0, which is also the initial value. Eager sharing
     * makes the value available before the screen starts collecting.
     */
    fun getPlaceholderDescriptionResId(): StateFlow<Int> =
        _uiState.map { placeholderState ->
            val placeholder = placeholderState.placeHolder
            when (placeholder?.name) {
                ErrorType.SERVER_ISSUE.name -> R.string.job_overview_empty_state_server_issue
                ErrorType.NO_DATA_FOUND.name -> R.string.job_overview_empty_state_no_jobs_found
                ErrorType.NO_DATA_FOUND_BASED_ON_FILTERS.name -> R.string.job_overview_empty_state_no_jobs_found_based_on_filters
                ErrorType.NO_INTERNET.name -> R.string.job_overview_empty_state_no_internet
                else -> 0 // fallback if needed
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Copies the pagination counters from the response so loadNextPage can compare currentPage
     * with totalPages.
     */
    private fun mapResponseToUiState(response: JobsQueryResponse): VacancyListState {
        return VacancyListState(
            showFeaturedJobs = showFeaturedJobs,
            featuredJobs = response.featuredJobs,
            jobs = response.jobs,
            currentPage = response.paginationCurrentPage,
            totalPages = response.paginationTotalPages
        )
    }

    fun getJobSubtitle(vacancy: VacancyListItem): String {
        // Example: company "A" and location "B" give "A | B".
        return "${vacancy.companyName} | ${vacancy.location}"
    }

    /**
     * Appends rather than replaces: existing jobs plus the page's jobs, keeping featured jobs and
     * other fields from the current state. If the state holds no data, the copied data stays null
     * and nothing is appended.
     */
    private fun fetchJobsByPage(page: Int) {
        isPageLoading = true

        viewModelScope.launch {
            jobsRepository.getJobsByPage(page).collectLatest { response ->
                if (response.isSuccessful) {
                    val newJobs = response.jobs.orEmpty()

                    val existingJobs = _uiState.value.data?.jobs.orEmpty()
                    val combinedJobs = existingJobs + newJobs

                    val updatedState = _uiState.value.copy(
                        data = _uiState.value.data?.copy(
                            jobs = combinedJobs,
                            currentPage = response.paginationCurrentPage,
                            totalPages = response.paginationTotalPages
                        )
                    )

                    _uiState.value = updatedState
                }
                // Runs for every emission, successful or not, so the flag clears once the
                // repository reports it is no longer loading.
                isPageLoading = response.isLoading
            }
        }
    }

    fun loadNextPage() {
        // The LOADING and connectivity placeholder states carry no data, so there is nothing to
        // page from.
        val current = _uiState.value.data ?: return
        // Example: currentPage 2 with totalPages 2 stops here; currentPage 1 with totalPages 3
        // requests page 2.
        if (current.currentPage >= current.totalPages) return
        if (!isPageLoading) {
            val nextPage = current.currentPage + 1
            fetchJobsByPage(nextPage)
        }
    }

    fun retry() {
        // Resets to LOADING with no data, which also makes loadNextPage return early until
        // fetchJobs stores a response.
        _uiState.value = UiState(
            state = ScreenState.LOADING
        )
        fetchJobs()
    }

    fun onJobClicked(vacancy: VacancyListItem) {
        navigateToScreen(
            R.id.action_JobsOverview_to_JobsDetail,
            false,
            "JobId",
            vacancy.id
        )
    }

    override fun onRefresh() {
        // Clears the refresh indicator at once; the reloaded result arrives later through uiState.
        isRefreshing.value = false
        fetchJobs()
    }

    override fun onNavigationFinished() {
        fetchJobs()
    }

    private fun observeInternetAvailability() {
        viewModelScope.launch {
            // Only the disconnected case writes state; reconnecting leaves the placeholder until a
            // retry, refresh or fetch replaces it.
            internetStateFlow.collectLatest { isConnected ->
                if (!isConnected) {
                    _uiState.value = UiState(
                        state = ScreenState.SHOW_PLACEHOLDER,
                        placeHolder = UiState.PlaceHolder(ErrorType.NO_INTERNET.name)
                    )
                }
            }
        }
    }

    /**
     * Each call launches a new collector. A success replaces the whole state including data, so
     * previously appended pages are dropped and paging continues from the response's page.
     */
    fun fetchJobs() {
        viewModelScope.launch {
            jobsRepository.getJobs(showFeaturedJobs).collectLatest { response ->
                var containsFeatured = false
                if (response.isSuccessful) {
                    containsFeatured = !response.featuredJobs.isNullOrEmpty()
                    val hasJobsOrFeatured =
                        !response.jobs.isNullOrEmpty() || !response.featuredJobs.isNullOrEmpty()
                    // Example: jobs empty but one featured job gives SUCCESS; both empty gives the
                    // filter-based placeholder while the mapped data is still stored.
                    _uiState.value = UiState(
                        state = if (hasJobsOrFeatured) ScreenState.SUCCESS else ScreenState.SHOW_PLACEHOLDER,
                        placeHolder = if (hasJobsOrFeatured) null else UiState.PlaceHolder(
                            ErrorType.NO_DATA_FOUND_BASED_ON_FILTERS.name
                        ),
                        data = mapResponseToUiState(response)
                    )
                }
                // When featured jobs arrived together with an error, the state ends as SUCCESS
                // with the response data, carrying the filter placeholder only if the regular jobs
                // are empty.
                if (response.containsError && containsFeatured) {
                    val errorType = if (internetStateFlow.value)
                        ErrorType.SERVER_ISSUE.name
                    else
                        ErrorType.NO_INTERNET.name
                    _uiState.value = UiState(
                        state = ScreenState.SHOW_PLACEHOLDER,
                        placeHolder = UiState.PlaceHolder(errorType)
                    )
                    _uiState.value = UiState(
                        state = ScreenState.SUCCESS,
                        placeHolder = if (response.jobs.isNullOrEmpty()) UiState.PlaceHolder(
                            ErrorType.NO_DATA_FOUND_BASED_ON_FILTERS.name
                        ) else null,
                        data = mapResponseToUiState(response)
                    )
                } else if (response.containsError) {
                    // The connectivity flow is read at this moment: connected yields SERVER_ISSUE
                    // and disconnected yields NO_INTERNET, and this state holds no data.
                    val errorType = if (internetStateFlow.value)
                        ErrorType.SERVER_ISSUE.name
                    else
                        ErrorType.NO_INTERNET.name

                    _uiState.value = UiState(
                        state = ScreenState.SHOW_PLACEHOLDER,
                        placeHolder = UiState.PlaceHolder(errorType)
                    )

                }


            }
        }
    }

    fun getSearchAnimationRes(): Int {
        // Chooses the animation resource that matches the dark or light theme.
        return if (isDarkModeActive()) {
            R.raw.night_seach_animation
        } else {
            R.raw.search_animation
        }
    }

    /**
     * Observes the [shouldAnnounceCombinedJobsWithTalkBack] flow and triggers a TalkBack
     * announcement whenever it emits a non-null list of jobs.
     */
    fun observeCombinedJobsForTalkBackAnnouncement() {
        // Cancelling first prevents two collectors from announcing the same list twice.
        talkBackAnnouncementJob?.cancel()
        talkBackAnnouncementJob = viewModelScope.launch {
            // Each call builds a new derived flow and replaces the previous collector.
            shouldAnnounceCombinedJobsWithTalkBack().collectLatest { jobs ->
                if (jobs != null) {
                    // Null covers loading, errors and incomplete data; the empty list emitted for
                    // a placeholder still reaches announceJobs.
                    announceJobs(jobs)
                }
            }
        }
    }
}
