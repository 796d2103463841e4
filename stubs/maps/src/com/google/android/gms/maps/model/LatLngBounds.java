// Stand-in for Google Play services Maps (com.google.android.gms:play-services-maps): not part of the app.
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's LatLngBounds: a box given by its south-west and north-east corners.
 * As in the library, a south-west corner north of the north-east one is refused.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
