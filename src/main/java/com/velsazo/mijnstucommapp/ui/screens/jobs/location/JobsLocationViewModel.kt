/*
 * Holds the location picker's state: the search text, the autocomplete predictions and two
 * one-shot events that the activity reacts to. Each keystroke restarts the prediction fetch, so
 * only the latest query can update the list. Tapping a prediction resolves it to coordinates
 * before firing `selectedLocation`. `useCurrentLocation` instead fires `currentLocationEvent`, and
 * the activity later reports back through `onCurrentLocationFound`. Loading and error results are
 * dropped on both paths.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.location

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.velsazo.mijnstucommapp.data.services.PlacesApiService
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import app.ui.ScreenViewModel
import app.ui.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resource.Resource

class JobsLocationViewModel(
    private val placesService: PlacesApiService = PlacesApiService,
) : ScreenViewModel() {

    // ── Query input ──────────────────────────────────────────────────────────
    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    // ── Prediction list shown in the RecyclerView ────────────────────────────
    private val _predictions = MutableStateFlow<List<AutocompletePrediction>>(emptyList())
    val predictions: StateFlow<List<AutocompletePrediction>> = _predictions

    /**
     * Holds the fetch for the latest query so the next keystroke can cancel it. Otherwise a
     * slower, older query could overwrite newer results.
     */
    private var predictionsJob: Job? = null

    // ── One-shot events ──────────────────────────────────────────────────────
    val currentLocationEvent = SingleLiveEvent<Any>()

    /** Fires when a location has been chosen (from list or current location). */
    val selectedLocation = SingleLiveEvent<SelectedLocation>()

    // ─────────────────────────────────────────────────────────────────────────
    // Called with the location reported by LocationService.
    // address may be null.
    // ─────────────────────────────────────────────────────────────────────────
    fun onCurrentLocationFound(latLng: LatLng, address: String?) {
        // With a null address the search text stays as the user typed it, but the selection still
        // fires with a null address.
        if (address != null) {
            _query.value = address
        }
        selectedLocation.value = SelectedLocation(latLng, address)
    }

    fun onSearchQueryChanged(text: CharSequence) {
        _query.value = text.toString()

        // Fetch predictions for the query
        predictionsJob?.cancel()
        // The previous fetch is cancelled first, so typing "ams" then "amst" leaves only the
        // "amst" collector writing to `_predictions`.
        predictionsJob = viewModelScope.launch {
            placesService.getAutoCompleterSuggestions(text.toString()).collectLatest { resource ->
                when (resource.status) {
                    // A success with an empty list clears the list, while a success with null data
                    // leaves the old list in place.
                    Resource.Status.SUCCESS -> resource.data?.let { _predictions.value = it }
                    else -> {} // loading / error — ignore; list stays as-is
                }
            }
        }
    }

    fun onLocationClicked(prediction: AutocompletePrediction) {
        viewModelScope.launch {
            val primaryText = primaryTextOf(prediction)
            // The search text changes right away, before coordinates are known; if the lookup
            // never succeeds, the name stays shown but no selection fires.
            _query.value = primaryText

            placesService.getLatLngForAutocompletePrediction(prediction).collectLatest { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        resource.data?.let { latLng ->
                            selectedLocation.value = SelectedLocation(latLng, primaryText)
                        }
                    }
                    else -> {} // loading / error — ignore
                }
            }
        }
    }

    fun useCurrentLocation() {
        // This event carries no data; it only asks the activity to start a current-location
        // request.
        currentLocationEvent.call()
    }

    /**
     * Passing null as the style asks the Places API for the plain primary text without any
     * highlight spans.
     */
    fun primaryTextOf(prediction: AutocompletePrediction): String =
        prediction.getPrimaryText(null).toString()
}
