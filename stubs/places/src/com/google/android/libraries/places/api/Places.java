// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): not part of the app.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Places SDK entry point. Place search is an outside service that this build
 * cannot reach: the clients made here search only the local list handed to {@link #setLocalPlaces}
 * (empty unless a caller sets one), so they find nothing by default.
 */
public final class Places {
    private static volatile boolean initialized;
    private static volatile List<Place> localPlaces = Collections.emptyList();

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
        return new LocalPlacesClient(localPlaces);
    }

    /**
     * Stand-in only (no such call in the SDK): the places that clients created afterwards search
     * and fetch from.
     */
    public static void setLocalPlaces(List<Place> places) {
        localPlaces = Collections.unmodifiableList(new ArrayList<>(places));
    }
}
