package com.velsazo.mijnstucommapp.ui.screens.jobs.location;

import com.google.android.gms.maps.model.LatLng;

/** Receives the device location that LocationService found. */
public interface LocationCallback {
    /**
     * @param latLng  where the device is
     * @param address the name of the place there (its city), or null when it could not be looked up
     */
    void onLocationResult(LatLng latLng, String address);
}
