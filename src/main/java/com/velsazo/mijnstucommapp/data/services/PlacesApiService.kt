/*
 * Wraps the Places SDK so callers get autocomplete suggestions and place coordinates as flows of
 * Resource values. Each public call builds a request, sends it through one lazily created
 * PlacesClient and returns a callbackFlow. The flow emits LOADING first, then a SUCCESS or ERROR
 * from the task listeners. The private handlers share a per-flow BooleanRef, set when the flow
 * closes, so late task results are not sent into a closed channel. computeBounds turns a radius in
 * meters into the rectangle used to bias the suggestion search.
 */
package com.velsazo.mijnstucommapp.data.services

import android.content.Context
import app.system.AppContextProvider
import app.system.ErrorLogger
import com.google.maps.android.SphericalUtil
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import resource.Resource

object PlacesApiService {
    private val TAG = PlacesApiService::class.java.simpleName
    /**
     * Read from AppContextProvider on every access rather than stored.
     */
    private val context: Context
        get() = AppContextProvider.getContext()

    /**
     * Runs on first access to the object, so the SDK is initialized before tempClient can call
     * Places.createClient.
     */
    init {
        // Initialize the SDK
        Places.initialize(context, "YOUR_API_KEY")
    }

    /**
     * Stays null until tempClient first builds a client, which is then reused by both request
     * methods.
     */
    private var client: PlacesClient? = null

    /**
     * Forwards the predictions list only while the flow's collector is still attached.
     */
    private fun onPredictionsSuccess(cancelled: Ref.BooleanRef, flowCollector: ProducerScope<Resource<List<AutocompletePrediction>>>, response: FindAutocompletePredictionsResponse) {
        if (!cancelled.element) {
            flowCollector.trySend(Resource(Resource.Status.SUCCESS, response.autocompletePredictions))
        }
    }

    private fun onPredictionsError(
        cancelled: Ref.BooleanRef,
        flowCollector: ProducerScope<Resource<List<AutocompletePrediction>>>,
        exception: Exception
    ) {
        // Logging happens even when the flow was already closed; only the ERROR emission is
        // skipped.
        ErrorLogger.logError("$TAG: issue receiving places search suggestions... Message: ${exception.message}", Exception(exception))
        if (!cancelled.element) {
            // The ERROR Resource carries no data, so collectors must treat its payload as absent.
            flowCollector.trySend(Resource(Resource.Status.ERROR))
        }
    }

    private fun onFetchSuccess(cancelled: Ref.BooleanRef, flowCollector: ProducerScope<Resource<LatLng>>, response: FetchPlaceResponse) {
        if (!cancelled.element) {
            // Sends the fetched place's latLng, which is the only field requested in
            // getLatLngForAutocompletePrediction.
            flowCollector.trySend(Resource(Resource.Status.SUCCESS, response.place.latLng))
        }
    }

    private fun onFetchError(
        cancelled: Ref.BooleanRef,
        flowCollector: ProducerScope<Resource<LatLng>>,
        exception: Exception
    ) {
        ErrorLogger.logError("$TAG: issue receiving places search suggestions... Message: ${exception.message}", Exception(exception))
        if (!cancelled.element) {
            flowCollector.trySend(Resource(Resource.Status.ERROR))
        }
    }

    // The implementation of this is not thread safe LOL
    private val tempClient: PlacesClient
        get() = client ?: Places.createClient(context).also { client = it }

    /**
     * Returns a list of auto complete suggestions for the given query, in a latitude/longitude boundary
     */
    suspend fun getAutoCompleterSuggestions(query: String, boundaryInMeters: Double?  = null, latLng: LatLng? = null) : Flow<Resource<List<AutocompletePrediction>>> {
        return callbackFlow {
            trySend(Resource(Resource.Status.LOADING))
            val token = AutocompleteSessionToken.newInstance()

            // Falls back to a 200 km radius when the caller gives none.
            val boundary = boundaryInMeters ?: 200_000.0
            val center: LatLng = latLng ?: LatLng(52.0928760, 5.10448) // Default Latitude/Longitude

            // With the default 200000 m, the rectangle reaches about 200 km north, south, east and
            // west of the center.
            val bounds = computeBounds(boundary, center)

            // A new session token is made on every call, and results are limited to cities while
            // the bounds only bias the ranking.
            val request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(RectangularBounds.newInstance(bounds))
                .setTypeFilter(TypeFilter.CITIES)
                .setSessionToken(token)
                .setQuery(query)
                .build()

            // Flag to check if the flow has been closed
            val cancelled = Ref.BooleanRef()

            tempClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                    onPredictionsSuccess(cancelled, this, response)
                }.addOnFailureListener { exception: Exception ->
                    onPredictionsError(cancelled, this, exception)
                }

            // The producer never calls close, so after its single result the flow stays open until
            // the collector cancels; this block then sets the flag the handlers check.
            awaitClose {
                // Stop emitting results once the flow is closed
                cancelled.element = true
            }
        }
    }

    /**
     * Finds the latitude/longitude of an auto complete prediction item.
     */
    fun getLatLngForAutocompletePrediction(autocompletePrediction: AutocompletePrediction) : Flow<Resource<LatLng>> {
        // Follows the same LOADING, then SUCCESS or ERROR pattern, with its own cancellation flag
        // per collection.
        return callbackFlow {
            trySend(Resource(Resource.Status.LOADING))
            val cancelled = Ref.BooleanRef()

            val placeFields =
                listOf(Place.Field.LAT_LNG)

            // Construct a request object, passing the place ID and fields array.
            val request = FetchPlaceRequest.newInstance(autocompletePrediction.placeId, placeFields)

            tempClient.fetchPlace(request)
                .addOnSuccessListener { response: FetchPlaceResponse ->
                    onFetchSuccess(cancelled, this, response)
                }.addOnFailureListener { exception: Exception ->
                    onFetchError(cancelled, this, exception)
                }


            awaitClose {
                cancelled.element = true
            }
        }
    }

    private fun computeBounds(boundary: Double, center: LatLng) : LatLngBounds {
        // The corner distance along a 45-degree bearing is the radius times the square root of
        // two, so each corner is offset by the radius both north-south and east-west.
        val diagonal = boundary * sqrt(2.0)

        // Bearing 225 points south-west and bearing 45 points north-east, which are the two
        // corners LatLngBounds needs.
        val southWest = SphericalUtil.computeOffset(center, diagonal, 225.0)
        val northEast = SphericalUtil.computeOffset(center, diagonal, 45.0)

        return LatLngBounds(southWest, northEast)
    }
}
