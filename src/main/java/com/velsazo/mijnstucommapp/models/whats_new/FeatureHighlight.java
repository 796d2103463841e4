package com.velsazo.mijnstucommapp.models.whats_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A new feature to show on the What's New screen, from GET feature-highlight. It belongs to the
 * app version that introduced it and is shown once; seen ids are kept in AppPreferences.
 * Parcelable, because the list travels to WhatsNewActivity as an intent extra.
 */
public final class FeatureHighlight implements Parcelable {
    private int id;

    /** The app version the feature arrived in, for example "4.2.0". */
    @SerializedName("app_version")
    private String appVersion;

    private String title;
    private String description;

    @SerializedName("image_url")
    private String imageUrl;

    public FeatureHighlight(int id, String appVersion, String title, String description, String imageUrl) {
        this.id = id;
        this.appVersion = appVersion;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    private FeatureHighlight(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public int getId() {
        return id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(appVersion);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
    }

    public static final Creator<FeatureHighlight> CREATOR = new Creator<FeatureHighlight>() {
        @Override
        public FeatureHighlight createFromParcel(Parcel in) {
            return new FeatureHighlight(in);
        }

        @Override
        public FeatureHighlight[] newArray(int size) {
            return new FeatureHighlight[size];
        }
    };
}
