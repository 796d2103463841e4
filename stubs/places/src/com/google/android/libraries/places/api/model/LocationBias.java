// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): not part of the app.
package com.google.android.libraries.places.api.model;

/** Stand-in: an area that search results should favour (a preference, not a restriction). */
public interface LocationBias {
}
