package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

/**
 * Steps of the events, room, campus map and check-in tests: a student logs in and opens the More
 * menu's entry. The data: the sample data without the main screen's status message and with the
 * survey put off, so no dialog covers the menu.
 */
final class CampusSteps {
    private CampusSteps() {
    }

    static void assertText(View view, int id, String text) {
        assertEquals(text, ((TextView) view.findViewById(id)).getText().toString());
    }
}
