package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.rocnijmegen.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.binding.LoginDemoBinding;
import stubs.backend.BackendStandIn;

/**
 * The demo log-in (login type DEMO): the form checks name, phone and e-mail, sends them to the
 * demo sign-up and then logs in with the build's stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLoginTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.start("src/test/resources/backend/login-demo.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Types into the field and leaves it, as the user moves on to the next one. */
    private static void fill(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void demoFormSendsTheProfileAndLogsInWithTheStoredAccount() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        LoginDemoBinding demo = login.binding.loginDemo;
        fill(demo.fullNameField, "Sam Jansen");
        fill(demo.phoneField, "0612345678");
        // The spaces around the address are trimmed before sending, as the check on the third
        // property shows.
        fill(demo.emailField, " sam@example.org ");
        // The button is enabled only once all three fields pass their checks.
        assertTrue(demo.demoLoginButton.isEnabled());
        demo.demoLoginButton.performClick();

        TestBackend.idleUntil(() -> LoginSteps.reachedMain(login));
        JsonArray sent = backend.data().getAsJsonArray("hubspot_submissions");
        assertEquals(1, sent.size());
        JsonArray properties = sent.get(0).getAsJsonObject().getAsJsonArray("properties");
        // The properties follow the form's order: name, phone, then e-mail.
        assertEquals("Sam Jansen", properties.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("0612345678", properties.get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("sam@example.org", properties.get(2).getAsJsonObject().get("value").getAsString());
        assertEquals(List.of(LoginSteps.STORED_ACCOUNT), LoginSteps.acceptedSessionLogins(backend));
    }

    @Test
    public void formFieldsShowTheirErrorsAndKeepTheButtonOff() throws Exception {
        LoginActivity login = LoginSteps.openLogin();
        LoginDemoBinding demo = login.binding.loginDemo;
        // A name of spaces only counts as missing.
        fill(demo.fullNameField, "  ");
        // Letters make the phone number invalid.
        fill(demo.phoneField, "call me");
        // An address with nothing after the "@" is invalid.
        fill(demo.emailField, "sam@");

        assertEquals(login.getString(R.string.activity_form_full_name_error), demo.fullNameLayout.getError());
        assertEquals(login.getString(R.string.activity_form_phone_invalid), demo.phoneLayout.getError());
        assertEquals(login.getString(R.string.activity_form_email_address_invalid), demo.emailLayout.getError());
        assertFalse(demo.demoLoginButton.isEnabled());

        fill(demo.fullNameField, "Sam Jansen");
        // Leaving the corrected field clears its error to null; the other two errors are not
        // checked again.
        assertNull(demo.fullNameLayout.getError());
    }
}
