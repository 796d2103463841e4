package com.velsazo.mijnstucommapp.models.results;

/**
 * A property a results list item can show (configured in the results module's
 * "list_item_subtitles"); the results search looks only in the properties shown.
 */
public enum ResultProperty {
    SHORT_NAME,
    COURSE_CODE,
    MUTATION_DATE,
    TYPE
}
