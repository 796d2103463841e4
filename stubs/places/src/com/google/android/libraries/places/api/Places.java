// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): not part of the app.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Places SDK entry point. Place search is an outside service that this build
 * cannot reach: the clients made here search the stand-in's own list of towns instead.
 */
public final class Places {
    private static volatile boolean initialized;
    /** The stand-in's places: id, name, region, latitude and longitude. */
    private static final String[][] TOWNS = {
            {"town-nijmegen", "Nijmegen", "Gelderland, Netherlands", "51.8126", "5.8372"},
            {"town-arnhem", "Arnhem", "Gelderland, Netherlands", "51.9851", "5.8987"},
            {"town-wijchen", "Wijchen", "Gelderland, Netherlands", "51.8092", "5.7250"},
            {"town-utrecht", "Utrecht", "Utrecht, Netherlands", "52.0907", "5.1214"},
            {"town-amsterdam", "Amsterdam", "Noord-Holland, Netherlands", "52.3676", "4.9041"},
            {"town-amersfoort", "Amersfoort", "Utrecht, Netherlands", "52.1561", "5.3878"},
            {"town-eindhoven", "Eindhoven", "Noord-Brabant, Netherlands", "51.4416", "5.4697"},
            {"town-den-bosch", "'s-Hertogenbosch", "Noord-Brabant, Netherlands", "51.6978", "5.3037"},
    };

    private Places() {
    }

    /** Readies the SDK; as in the library, it must run before {@link #createClient}. */
    public static void initialize(Context context, String apiKey) {
        if (context == null || apiKey == null) {
            throw new NullPointerException("context and apiKey must not be null");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** A client over the local list; throws IllegalStateException before {@link #initialize}. */
    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        List<Place> places = new ArrayList<>();
        for (String[] town : TOWNS) {
            places.add(Place.builder().setId(town[0]).setName(town[1]).setAddress(town[2])
                    .setLatLng(new LatLng(Double.parseDouble(town[3]), Double.parseDouble(town[4]))).build());
        }
        return new LocalPlacesClient(places);
    }
}
