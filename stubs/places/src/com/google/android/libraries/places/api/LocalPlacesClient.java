// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): not part of the app.
package com.google.android.libraries.places.api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in PlacesClient that searches a fixed local list instead of the outside service: a
 * prediction for each place whose name contains the query (ignoring case), at most five as the
 * service gives; a fetch returns the place with that id, or fails when there is none.
 */
final class LocalPlacesClient implements PlacesClient {
    private static final int MAX_PREDICTIONS = 5;

    private final List<Place> places;

    LocalPlacesClient(List<Place> places) {
        this.places = places;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            for (Place place : places) {
                if (predictions.size() == MAX_PREDICTIONS) break;
                String name = place.getName();
                if (place.getId() != null && name != null && name.toLowerCase(Locale.ROOT).contains(query)) {
                    predictions.add(AutocompletePrediction.builder(place.getId())
                            .setPrimaryText(name)
                            .setSecondaryText(place.getAddress() == null ? "" : place.getAddress())
                            .setMatchedQuery(query)
                            .build());
                }
            }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places) {
            if (request.getPlaceId().equals(place.getId())) {
                return Tasks.forResult(FetchPlaceResponse.newInstance(place.withFields(request.getPlaceFields())));
            }
        }
        return Tasks.forException(new Exception("NOT_FOUND: no place with id " + request.getPlaceId()));
    }
}
