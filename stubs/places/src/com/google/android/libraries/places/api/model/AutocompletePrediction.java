// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): not part of the app.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import java.util.Locale;

/**
 * Stand-in for one search-as-you-type suggestion: the place id, its primary text (the name) and
 * secondary text (where it lies). The text getters return a SpannableString; given a style, the
 * parts matching the query are styled with it, and null gives plain text.
 */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final String matchedQuery;

    private AutocompletePrediction(Builder builder) {
        this.placeId = builder.placeId;
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.matchedQuery = builder.matchedQuery;
    }

    public static Builder builder(String placeId) {
        return new Builder(placeId);
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return styled(primaryText, matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return styled(secondaryText, matchStyle);
    }

    /** Primary and secondary text joined by ", " (the primary text alone when there is no other). */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        String full = secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText;
        return styled(full, matchStyle);
    }

    private SpannableString styled(String text, CharacterStyle matchStyle) {
        SpannableString result = new SpannableString(text);
        if (matchStyle == null || matchedQuery.isEmpty()) return result;
        String lower = text.toLowerCase(Locale.ROOT);
        int start = lower.indexOf(matchedQuery);
        while (start >= 0) {
            int end = start + matchedQuery.length();
            result.setSpan(CharacterStyle.wrap(matchStyle), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lower.indexOf(matchedQuery, end);
        }
        return result;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", primaryText=" + primaryText
                + ", secondaryText=" + secondaryText + "}";
    }

    public static final class Builder {
        private final String placeId;
        private String primaryText = "";
        private String secondaryText = "";
        private String matchedQuery = "";

        private Builder(String placeId) {
            this.placeId = placeId;
        }

        public Builder setPrimaryText(String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        public Builder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        /** Stand-in only: the lower-case query whose matches a given style marks. */
        public Builder setMatchedQuery(String matchedQuery) {
            this.matchedQuery = matchedQuery.toLowerCase(Locale.ROOT);
            return this;
        }

        public AutocompletePrediction build() {
            return new AutocompletePrediction(this);
        }
    }
}
