/*
 * Drives the parents' access screen through Robolectric against a backend that is started once for
 * the class and started again after each test, so every test begins with the same two sample
 * devices. openScreen navigates from settings and returns the screen only once both devices are
 * listed. showsDevices polls until the listed names match. editDevice works the dialog that opens
 * when a device is tapped. The tests add, rename and remove devices, log in with the log-in the
 * add handed out, and check the error toast when a device has already been removed on the backend.
 */
package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.login.UserType;
import com.velsazo.rocnijmegen.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.repository.LoginRepository;
import stubs.backend.BackendStandIn;

/**
 * Access for parents (Settings, then its external_access entry): the devices a student gives
 * access to, added with the log-in a parent uses, renamed and removed, as the backend keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExternalDeviceTest {
    /**
     * Shared by the static start and stop methods and replaced by restartBackend; tests read its
     * data and edit it directly.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The lambda makes no changes, so each start serves the data exactly as it is loaded under
        // this name.
        backend = TestBackend.startQuiet("external-access", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The next test starts on the sample devices again. */
    @After
    public void restartBackend() throws Exception {
        // Stopping before starting means only one backend runs at a time; the new start brings
        // back the unchanged sample data that the next test's openScreen checks for.
        stopBackend();
        startBackend();
    }

    /**
     * Asserts that the tap landed on the FollowFunction destination and that both sample devices
     * are shown, so every test starts from a known list; requireView throws if the fragment has no
     * view.
     */
    private static View openScreen() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        tap(main, "Access for parents");
        assertEquals(R.id.FollowFunction, SettingsSteps.destination(main));
        View screen = main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        showsDevices(screen, "Mum's phone", "Dad's tablet");
        return screen;
    }

    private static void showsDevices(View screen, String... names) throws InterruptedException {
        // List.equals is exact and order-sensitive, so an extra, missing or reordered name keeps
        // the wait going.
        TestBackend.idleUntil(() -> Screens.visibleTexts(screen.findViewById(R.id.follow_function_devices))
                .equals(List.of(names)));
    }

    /** Taps the device, types the name into the dialog and presses the dialog's button. */
    private static void editDevice(View screen, String device, String name, int button) {
        tap(screen, device);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom container is expected to hold the text field as its first child; the
        // casts fail if the layout differs.
        EditText field = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        field.setText(name);
        // Which button is pressed decides the action: in the first test the positive button
        // renames and the negative one removes the device, so the typed name matters only for the
        // positive one.
        dialog.getButton(button).performClick();
    }

    @Test
    public void aStudentAddsRenamesAndRemovesDevicesWithAccess() throws Exception {
        View screen = openScreen();
        ((EditText) screen.findViewById(R.id.follow_function_name)).setText("Grandma's laptop");
        screen.findViewById(R.id.follow_function_add).performClick();
        showsDevices(screen, "Mum's phone", "Dad's tablet", "Grandma's laptop");
        Screens.writePng(screen, "follow_function");

        // the log-in that the answer handed out is shown, and a parent logs in with it
        JsonArray users = backend.data().getAsJsonArray("users");
        // The newest user is taken to be the one the add created, so this relies on the add
        // appending to the end of the users array.
        JsonObject parent = users.get(users.size() - 1).getAsJsonObject();
        String username = parent.get("username").getAsString();
        String password = parent.get("password").getAsString();
        // The shown text must be the formatted string with exactly this username and password
        // filled in.
        assertEquals(screen.getContext().getString(R.string.follow_function_login_details, username, password),
                ((TextView) screen.findViewById(R.id.follow_function_login)).getText().toString());
        LoginRepository login = new LoginRepository();
        // The log-in type is saved before loginBasic so that the log-in runs as an external user,
        // the way a parent would log in.
        login.saveLoginType(UserType.EXTERNAL_USER);
        assertTrue(TestBackend.await(login.loginBasic(username, password)).isSuccess());

        editDevice(screen, "Grandma's laptop", "Grandma's phone", DialogInterface.BUTTON_POSITIVE);
        showsDevices(screen, "Mum's phone", "Dad's tablet", "Grandma's phone");
        // The same name is typed so that only the negative button's effect, removing the device,
        // shows in the list.
        editDevice(screen, "Mum's phone", "Mum's phone", DialogInterface.BUTTON_NEGATIVE);
        showsDevices(screen, "Dad's tablet", "Grandma's phone");
    }

    @Test
    public void renamingADeviceRemovedMeanwhileShowsTheError() throws Exception {
        View screen = openScreen();
        // Removes index 1 of student1's array, the second sample device, on the backend only, so
        // the screen still lists it when it is renamed.
        backend.edit(data -> data.getAsJsonObject("external_access").getAsJsonArray("student1").remove(1));
        editDevice(screen, "Dad's tablet", "Dad's phone", DialogInterface.BUTTON_POSITIVE);
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the error text of the failed rename.
        assertEquals("Not Found", ShadowToast.getTextOfLatestToast());
    }
}
