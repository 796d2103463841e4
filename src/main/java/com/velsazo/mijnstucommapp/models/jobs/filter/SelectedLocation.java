package com.velsazo.mijnstucommapp.models.jobs.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * The place picked to search jobs around: its coordinates and its name (null when unknown).
 * Returned from the location screen as the Intent extra "selectedLocation"; Parcelable because
 * LatLng is.
 */
public final class SelectedLocation implements Parcelable {
    private final LatLng latLng;
    private final String city;

    public SelectedLocation(LatLng latLng, String city) {
        this.latLng = latLng;
        this.city = city;
    }

    private SelectedLocation(Parcel in) {
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.city = in.readString();
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getCity() {
        return city;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLng, flags);
        dest.writeString(city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedLocation> CREATOR = new Creator<SelectedLocation>() {
        @Override
        public SelectedLocation createFromParcel(Parcel in) {
            return new SelectedLocation(in);
        }

        @Override
        public SelectedLocation[] newArray(int size) {
            return new SelectedLocation[size];
        }
    };
}
