/*
 * Logs in as a student against data whose buddy, contacts, support issue and notification entries
 * are empty, then opens each of these screens and waits for its no-data text; the notification
 * center must show that text and not its retrieval error.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * With nothing to list, each screen says so: no buddies, no contacts, no support issues, no
 * notifications (the data without any).
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyServicesTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Lists become empty arrays and the two keyed entries empty objects, so each call finds no
        // items.
        backend = TestBackend.startQuiet("empty-services", data -> {
            data.add("buddy", new JsonArray());
            data.add("contacts", new JsonArray());
            data.add("support_issues", new JsonObject());
            data.add("user_notifications", new JsonObject());
        });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Polls the texts MoreEntry reports until the string resource's text is among them.
     */
    private static void awaitText(MainActivity main, int text) throws InterruptedException {
        TestBackend.idleUntil(() -> MoreEntry.texts(main).contains(main.getString(text)));
    }

    @Test
    public void emptyListsSayThereIsNothing() throws Exception {
        MainActivity main = MainScreenTest.logInAsStudent();
        MoreEntry.open(main, "Buddy");
        awaitText(main, R.string.buddy_beginner_placeholder_no_data);
        MoreEntry.open(main, "Contacts");
        awaitText(main, R.string.fragment_my_contacts_placeholder_no_data_found);
        MoreEntry.open(main, "Student support");
        awaitText(main, R.string.student_support_overview_placeholder_no_data);

        // Notifications are opened from the main screen's NotificationCenter view, not from More.
        main.findViewById(R.id.NotificationCenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitText(main, R.string.fragment_notification_center_no_data);
        // The no-data text alone is not enough: the empty answer must not also be shown as a
        // failure to retrieve.
        assertTrue(!MoreEntry.texts(main).contains(main.getString(R.string.fragment_notification_center_unable_to_retrieve_data)));
    }
}
