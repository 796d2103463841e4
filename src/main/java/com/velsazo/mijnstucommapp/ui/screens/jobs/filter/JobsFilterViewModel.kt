/*
 * Holds the job search filters for a filter screen in a state flow, seeded from the repository's
 * stored filters, and saves each new filter value back to the repository through a collector
 * started in init. Categories are fetched from the repository, and the loading, success or error
 * status of that fetch drives a separate UI state flow. On success, the loaded categories fill the
 * stored filters when those have none. Each public update replaces the whole filter value with a
 * modified copy, so changed values reach the save collector.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.filter

import androidx.lifecycle.viewModelScope
import app.repository.ScheduleRepository
import app.data.Resource
import app.system.AppContextProvider
import app.ui.ScreenViewModel
import app.ui.UiState
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import com.velsazo.mijnstucommapp.models.jobs.filter.VacancyFilterCategory
import com.velsazo.mijnstucommapp.models.jobs.filter.updateMultiSelectFilterOptions
import com.velsazo.mijnstucommapp.models.jobs.filter.updateSliderFilterOptions
import com.velsazo.rocnijmegen.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class JobsFilterViewModel(
    private val talentFilterRepository: ScheduleRepository
) : ScreenViewModel() {

    private val _filters = MutableStateFlow(JobQueryFilters())
    val filters: StateFlow<JobQueryFilters> = _filters

    private val _categories = MutableStateFlow<List<VacancyFilterCategory>>(emptyList())
    val categories: StateFlow<List<VacancyFilterCategory>> = _categories

    private val _resource = MutableStateFlow(UiState<Any>(UiState.ScreenState.LOADING))
    val resource: StateFlow<UiState<Any>> = _resource

    private val _leaveScreen = MutableStateFlow(false)
    val leaveScreen: StateFlow<Boolean> = _leaveScreen

    init {
        getVacancyFilters()
        // The stored filters replace the default before the listener starts, so the collector's
        // first save writes back what was just read.
        _filters.value = talentFilterRepository.currentFilters()
        initJobQueryFiltersChangeListener()
    }

    // True when a known location name is set in the filters
    val hasLocation: StateFlow<Boolean> = _filters
        .map { model -> model.locationName.isNullOrEmpty() == false && model.locationName != AppContextProvider.getString(R.string.location_unknown) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun setQuery(query: CharSequence) {
        _filters.value = _filters.value.copy(query = query.toString())
    }

    fun updateSliderFilter(
        sectionTitle: String,
        minSliderValue: Float,
        maxSliderValue: Float
    ) {
        val copy  = _filters.value.copy()
        val updatedFilters = updateSliderFilterOptions(copy,sectionTitle, minSliderValue, maxSliderValue)
        _filters.value=updatedFilters
    }

    /**
     * The result replaces the whole value, so the state flow emits it and the listener saves it.
     */
    fun updateMultiSelectFilter(sectionTitle: String, pillIndex: Int) {
        val updatedFilters =
            updateMultiSelectFilterOptions(_filters.value, sectionTitle, pillIndex)
        _filters.value = updatedFilters
    }

    /**
     * Only latLng and city change here; locationName, which hasLocation checks, keeps its old
     * value.
     */
    fun onUserLocationFound(location: SelectedLocation) {
        viewModelScope.launch {
            _filters.value=_filters.value.copy(
                latLng = location.latLng,
                city = location.city
            )
        }
    }

    private fun initJobQueryFiltersChangeListener() {
        viewModelScope.launch {
            // Collecting a StateFlow yields the current value first and then only values not equal
            // to the previous one, so an update that produces an equal copy triggers no save.
            filters.collect { newFilters ->
                talentFilterRepository.saveFilters(newFilters)
            }
        }
    }

    /**
     * Also called from init; each call launches another collector, and collectLatest cancels the
     * handling of an older emission when a newer one arrives.
     */
    fun getVacancyFilters() {
        viewModelScope.launch {
            talentFilterRepository.fetchCategories().collectLatest { resource: Resource<List<VacancyFilterCategory>> ->
                if (resource.status == Status.LOADING) {
                    _resource.value = UiState(UiState.ScreenState.LOADING)
                }
                // The status checks are separate ifs, so one emission is handled by every branch
                // whose condition it meets.
                if (resource.isSuccess()) {
                    // Get the categories from the response (ensure you access data only if success)
                    val categories = resource.data ?: emptyList()
                    _categories.value = categories

                    // The stored filters keep the categories with the user's choices once they
                    // hold any; the loaded ones fill them the first time and after a reset.
                    val storedFilters = talentFilterRepository.currentFilters()
                    // For example, stored filters with no categories take all loaded ones, while
                    // stored filters holding two categories stay unchanged and the loaded list
                    // only reaches _categories.
                    val mergedFilters = if (storedFilters.categories.isEmpty()) storedFilters.copy(categories = categories) else storedFilters

                    // Update the filters with the merged filters
                     _filters.value = mergedFilters

                    _resource.value = UiState(UiState.ScreenState.SUCCESS)
                }

                // On error only the placeholder is shown; categories and filters keep their
                // previous values.
                if (resource.isError()) {
                    _resource.value = UiState(
                        UiState.ScreenState.SHOW_PLACEHOLDER,
                        UiState.PlaceHolder("Network error")
                    )
                }
            }
        }
    }

    fun resetFilters() {
        // Default filters drop the location and the choices; the loaded categories stay to pick
        // from, and the listener saves this reset.
        _filters.value = JobQueryFilters(categories = _categories.value)
    }

    /**
     * Only the page changes; query, location and category choices stay as they are.
     */
    fun setPage(page: Int) {
        _filters.value = _filters.value.copy(page = page)
    }

    /**
     * Nothing in this class sets leaveScreen back to false.
     */
    override fun onBackClicked() {
        _leaveScreen.value = true
    }
}
