package com.velsazo.mijnstucommapp.ui.screens.jobs.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Finds the device location for the jobs location screen: asks for the location permission when
 * it is missing (the activity passes the answer to onPermissionResult), takes the newest known
 * location or else asks the device for a fresh one, and looks up the city there. Nothing is
 * reported when the permission is refused or no location is found.
 */
public class LocationService {
    private static final int LOCATION_PERMISSION_REQUEST = 4101;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The request waiting for the permission answer. */
    private LocationCallback pendingCallback;

    public LocationService(Activity activity) {
        this.activity = activity;
    }

    /** Reports the device location to the callback, on the main thread, once it is known. */
    public void requestLocation(LocationCallback callback) {
        if (hasPermission()) {
            findLocation(callback);
        } else {
            pendingCallback = callback;
            ActivityCompat.requestPermissions(activity, PERMISSIONS, LOCATION_PERMISSION_REQUEST);
        }
    }

    /** Continues a request that waited for the permission; other requests are not this service's. */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST) {
            return;
        }
        LocationCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null && hasPermission()) {
            findLocation(callback);
        }
    }

    private boolean hasPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("MissingPermission")
    private void findLocation(LocationCallback callback) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Only the enabled providers this app may use are listed.
        List<String> providers = manager.getProviders(true);
        Location newest = null;
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest != null) {
            reportLocation(newest, callback);
            return;
        }
        String provider;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return;
        }
        LocationManagerCompat.getCurrentLocation(manager, provider, null, ContextCompat.getMainExecutor(activity),
                location -> {
                    if (location != null) {
                        reportLocation(location, callback);
                    }
                });
    }

    /** The city is looked up off the main thread; the result is handed over on it. */
    private void reportLocation(Location location, LocationCallback callback) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        new Thread(() -> {
            String city = lookUpCity(latLng);
            mainHandler.post(() -> callback.onLocationResult(latLng, city));
        }, "LocationService-geocoder").start();
    }

    @SuppressWarnings("deprecation")
    private String lookUpCity(LatLng latLng) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(activity).getFromLocation(latLng.latitude, latLng.longitude, 1);
            return addresses != null && !addresses.isEmpty() ? addresses.get(0).getLocality() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
