/*
 * Exercises a vacancy's detail screen against the unchanged "jobs" sample data: the apply, phone
 * and e-mail buttons and the contact-me form. openJob is the shared way in and is also used by
 * DemoLoginJobsTest. The contact tests start JobsContactMeActivity from the intent the detail
 * queued, then fill and send the form. They then feed the activity's result back to the main
 * activity, so the detail shows its sent or failed dialog. One test stops and restarts the static
 * backend, so the field is reassigned mid-class.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.MainScreenAccess;
import com.velsazo.mijnstucommapp.ui.MoreEntry;
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeActivity;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/** A vacancy's detail (a job of the overview): apply, call and mail, and the contact-me form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsDetailTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // An empty edit, so the sample data is served as it is.
        backend = TestBackend.startQuiet("jobs", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens the overview's job at this row and waits for its detail. */
    static View openJob(MainActivity main, int row) throws Exception {
        // getChildAt indexes views that are laid out, not adapter positions, so the row asked for
        // must be on screen at the fixed 360x640dp size; otherwise it returns null and the click
        // throws.
        RecyclerView jobs = JobsSteps.openJobs(main).requireView().findViewById(R.id.jobs_rv);
        jobs.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = MoreEntry.shown(main).requireView();
        // The progress bar turning GONE marks the detail's data as loaded; reading texts or
        // buttons earlier would find them empty.
        TestBackend.idleUntil(() -> detail.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Same steps as fill in the demo tests: focus, text, loss of focus, then idle, so validation
     * on leaving the field runs.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyCallAndMailOpenTheirApps() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        View detail = openJob(main, 0);
        assertEquals(R.id.JobsDetail, main.navController.getCurrentDestination().getId());
        assertTrue(Screens.visibleTexts(detail).contains("Test our web shop before each release and report what you find."));
        Screens.writePng(main, "jobs_detail");

        detail.findViewById(R.id.apply_button).performClick();
        // Each getNextStartedActivity removes one queued intent, so the three checks read the
        // apply, dial and mail intents in the order the buttons were clicked. The apply intent
        // carries its URL in the "webViewUrl" extra.
        assertEquals("https://example.org/jobs/101", shadowOf(main).getNextStartedActivity().getStringExtra("webViewUrl"));
        detail.findViewById(R.id.phone).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0243001001", call.getDataString());
        detail.findViewById(R.id.email).performClick();
        assertEquals("mailto:jobs@bitwise.example.org", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactMeChecksTheFormSendsItAndTheDetailSaysSo() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        View detail = openJob(main, 0);
        detail.findViewById(R.id.contact_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Peeked rather than taken, so follow can still start the form from it; it is kept because
        // returnResult needs the original request to route the result back.
        Intent request = shadowOf(main).peekNextStartedActivity();
        JobsContactMeActivity contact = JobsSteps.follow(main, JobsContactMeActivity.class);

        // call, e-mail and WhatsApp are offered; the web link is the apply button's
        contact.binding.contactOptionsInput.setText(main.getString(R.string.jobs_detail_contact_call));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, contact.binding.telephoneLayout.getRoot().getVisibility());
        type(contact.binding.telephoneLayout.telephoneInput, "0612");
        type(contact.binding.telephoneLayout.appointmentPreferenceInput, "Morning");
        contact.binding.contactAllowedCheckbox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // "0612" has only 4 digits, so sending stays off even with the consent box checked.
        assertFalse("a phone number of 4 digits", contact.binding.sendButton.isEnabled());
        Screens.writePng(contact, "jobs_contact_me");

        type(contact.binding.telephoneLayout.telephoneInput, "06 1234 5678");
        assertTrue(contact.binding.sendButton.isEnabled());
        // the number is checked as an e-mail address once e-mail is chosen
        contact.binding.contactOptionsInput.setText(main.getString(R.string.jobs_detail_contact_email));
        shadowOf(Looper.getMainLooper()).idle();
        // The same text "06 1234 5678" is now checked as an e-mail address, which it is not, so
        // sending turns off.
        assertFalse(contact.binding.sendButton.isEnabled());
        contact.binding.contactOptionsInput.setText(main.getString(R.string.jobs_detail_contact_call));
        shadowOf(Looper.getMainLooper()).idle();
        contact.binding.sendButton.performClick();
        // The form finishes itself once the backend has answered, so waiting on isFinishing also
        // waits for the request.
        TestBackend.idleUntil(contact::isFinishing);

        // get(0) assumes this is the first contact stored in this backend's data.
        JsonObject sent = backend.data().getAsJsonArray("jobs_vacancies_contacts").get(0).getAsJsonObject();
        // The exact string pins both the values and the field order. "call" is sent as "phone",
        // the "Morning" preference as 1, and the vacancy id as row 0's "101" together with the
        // student's username.
        assertEquals("{\"contact_option\":\"phone\",\"contact\":\"06 1234 5678\",\"appointment_preference\":1,"
                + "\"vacancy_id\":\"101\",\"username\":\"student1\"}", sent.toString());
        JobsSteps.returnResult(contact, main, request);
        ModalDialogBinding dialog = JobsSteps.dialog(main);
        assertEquals(main.getString(R.string.jobs_detail_contact_sent_dialog_title_success), dialog.title.getText().toString());
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the success dialog leaves the detail and returns to the overview.
        assertEquals(R.id.JobsOverview, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void aRefusedContactRequestShowsTheFailure() throws Exception {
        MainActivity main = MainScreenAccess.logInAsStudent();
        // Row 1 is the vacancy whose only contact option is e-mail.
        View detail = openJob(main, 1);
        detail.findViewById(R.id.contact_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(main).peekNextStartedActivity();
        JobsContactMeActivity contact = JobsSteps.follow(main, JobsContactMeActivity.class);

        // the only option, e-mail, is chosen already
        assertEquals(View.VISIBLE, contact.binding.emailLayout.getRoot().getVisibility());
        type(contact.binding.emailLayout.emailInput, "sam@");
        assertEquals(main.getString(R.string.buddy_profile_email_invalid), contact.binding.emailLayout.emailInputLayout.getError().toString());
        type(contact.binding.emailLayout.emailInput, "sam@example.org");
        contact.binding.contactAllowedCheckbox.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // With the backend stopped, the send fails, and the form still finishes, as the wait on
        // isFinishing requires.
        backend.stop();
        contact.binding.sendButton.performClick();
        TestBackend.idleUntil(contact::isFinishing);
        // A new instance is started and stored in the static field, so later tests and @AfterClass
        // have a running backend.
        backend = TestBackend.startQuiet("jobs", data -> { });

        JobsSteps.returnResult(contact, main, request);
        assertEquals(main.getString(R.string.jobs_detail_contact_sent_dialog_title_failed),
                JobsSteps.dialog(main).title.getText().toString());
    }
}
