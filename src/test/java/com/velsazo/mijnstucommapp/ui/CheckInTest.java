/*
 * Drives the Check in screen of a logged-in student through Robolectric against a backend started
 * once for the class from the campus data, and checks both the screens and the backend's stored
 * registrations. A scan works by handing CameraStandIn a bitmap made by qrCode, after openScanner
 * has clicked the scan button, paused the main activity, followed it to the scanner and answered
 * the scanner's camera request. Because openScanner leaves MainActivity paused, each later
 * openScanner in a test needs resume first. overlay and shownIn find the scanner's dialogs in its
 * fragment manager, and lastRegistrationStatus reads the stored status after a check-out.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonArray;
import com.velsazo.mijnstucommapp.CameraStandIn;
import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerActivity;
import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayFragment;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowToast;

import app.ui.BaseDialogFragment;
import app.ui.binding.ModalDialogBinding;
import stubs.backend.BackendStandIn;

/**
 * More → Check in: the space registrations, checking in by the QR code of a space that the camera
 * sees, and checking out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h880dp-xhdpi", instrumentedPackages = "androidx.camera.lifecycle",
        shadows = {CameraStandIn.Provider.class, CameraStandIn.ProviderInstance.class})
public class CheckInTest {
    // Set in startBackend before any test and stopped after the last one, so both tests talk to
    // one server.
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The empty lambda leaves the campus data unchanged.
        backend = TestBackend.startQuiet("campus", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A picture of the QR code of the text, black on white with a quiet zone. */
    static Bitmap qrCode(String text) throws Exception {
        // The writer is asked for exactly the bitmap's 320 by 240 size, so the loops below can
        // read each matrix cell at the same x and y; 76,800 pixels are set one by one.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 240);
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    /** Taps the overview's scan button; gives the scanner, once it has asked for the camera where it must. */
    private static QRCodeScannerActivity openScanner(View overview, MainActivity main, boolean allowCamera) {
        overview.findViewById(R.id.btn_check_in_scan).performClick();
        // Robolectric does not pause an activity when it starts another, so the pause is done
        // here; resume relies on the activity being paused.
        reflector(ActivityReflector.class, main).performPause();
        // The cast throws ClassCastException if the click started anything other than the scanner.
        QRCodeScannerActivity scanner = (QRCodeScannerActivity) StartApp.follow(main);
        // Once an earlier call in the same test has granted the camera, nothing is asked and the
        // scanner is returned as it is.
        if (scanner.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return scanner;
        }
        // Otherwise the scanner must have asked for the camera alone, with request code 10, which
        // the answer below is sent back with.
        assertEquals(10, shadowOf(scanner).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(scanner).getLastRequestedPermission().requestedPermissions);
        if (allowCamera) {
            // Granting on the application before sending the answer keeps a later
            // checkSelfPermission in agreement with it; on a denial nothing is granted, so the
            // next call asks again.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Robolectric does not answer the permission request by itself, so the answer is delivered
        // here.
        scanner.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA},
                new int[] {allowCamera ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Runs the work posted to the main thread in reply to the answer before the scanner is
        // handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    /** Waits for the scanner's result overlay; gives its texts. */
    private static List<String> overlay(Activity scanner) throws Exception {
        // The overlay is a dialog in its own window, so its texts are read from that window's
        // decor view and not from the scanner's.
        TestBackend.idleUntil(() -> overlayFragment(scanner) != null);
        return Screens.visibleTexts(overlayFragment(scanner).requireDialog().getWindow().getDecorView());
    }

    private static DialogFragment overlayFragment(Activity scanner) {
        return shownIn(scanner, FullscreenOverlayFragment.class);
    }

    /** The dialog of the type that shows over the scanner, or null. */
    private static DialogFragment shownIn(Activity scanner, Class<? extends DialogFragment> type) {
        // Gives the first fragment of the type in the order the manager lists them; the cast
        // throws for any activity other than QRCodeScannerActivity.
        for (Fragment fragment : ((QRCodeScannerActivity) scanner).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static void resume(MainActivity main) {
        // Calls the activity's own performResume, the counterpart of the pause in openScanner; the
        // idle lets work posted on resume run.
        reflector(ActivityReflector.class, main).performResume(true, "resume()");
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Checks in by scanning space 11, then checks out from the overview; the rows, the one
    // reminder alarm and the stored status are checked at each step.
    @Test
    public void scanningASpacesCodeChecksInAndCheckingOutEndsIt() throws Exception {
        CameraStandIn.install();
        MainActivity main = MainScreenTest.logInAsStudent();
        View overview = MoreEntry.open(main, "Check in").requireView();
        RecyclerView list = overview.findViewById(R.id.rv_check_in_overview);
        // Row 1 is the first registration; before any scan it is the earlier, checked-out one.
        TestBackend.idleUntil(() -> list.getChildCount() >= 2);
        assertEquals(List.of("Library silent room", "Checked out"), Screens.visibleTexts(list.getChildAt(1)));

        QRCodeScannerActivity scanner = openScanner(overview, main, true);
        // With the camera granted the scanner must be analysing frames before any code is shown.
        assertTrue(CameraStandIn.isAnalysing());
        Screens.writePng(scanner, "qr_code_scanner");
        CameraStandIn.show(qrCode("https://checkin.example.org/spaces/11"));
        assertTrue(overlay(scanner).contains("You are checked in at Study hall A."));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // A check-in schedules exactly one alarm, which checking out must cancel again.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Screens.writePng(overlayFragment(scanner).requireDialog().getWindow().getDecorView(), "check_in_scanned");

        // The overlay's button closes the scanner; main is then resumed here so the overview can
        // show the new registration.
        overlayFragment(scanner).requireDialog().findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        resume(main);
        TestBackend.idleUntil(() -> Screens.visibleTexts(list).contains("Study hall A"));
        // the newest first
        View checkedIn = list.getChildAt(1);
        assertEquals(List.of("Study hall A", "Checked in", main.getString(R.string.check_in_deregister)),
                Screens.visibleTexts(checkedIn));
        Screens.writePng(main, "check_in_overview");

        checkedIn.findViewById(R.id.check_in_deregister).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checking out first asks for confirmation in a modal dialog.
        MainDialogs.await(main, ModalDialogFragment.class).positiveButton.performClick();
        TestBackend.idleUntil(() -> Screens.visibleTexts(list.getChildAt(1)).contains("Checked out"));
        // No alarm left and an expired last registration show the check-out reached both the
        // device and the backend.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals("EXPIRED", lastRegistrationStatus());
    }

    // The status of student1's last stored registration, taking the newest to be at the end; an
    // empty list makes get(-1) throw.
    private static String lastRegistrationStatus() {
        JsonArray registrations = backend.data().getAsJsonObject("space_registrations").getAsJsonArray("student1");
        return registrations.get(registrations.size() - 1).getAsJsonObject().get("status").getAsString();
    }

    // A denied camera gives a toast and no analysis; a code of unknown space 99 gives the failed
    // overlay; scanning space 11 twice offers a check-out, which expires the registration, cancels
    // its alarm and returns to MainActivity.
    @Test
    public void withoutTheCameraForACodeOfNoSpaceOrTwiceTheScannerSaysSo() throws Exception {
        CameraStandIn.install();
        MainActivity main = MainScreenTest.logInAsStudent();
        View overview = MoreEntry.open(main, "Check in").requireView();

        openScanner(overview, main, false);
        assertEquals(main.getString(R.string.check_in_qr_code_no_camera_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(CameraStandIn.isAnalysing());

        // openScanner left main paused, so it is resumed before the scan button is clicked again.
        resume(main);
        // This call finds the camera not yet granted and asks again, this time allowing it.
        QRCodeScannerActivity scanner = openScanner(overview, main, true);
        CameraStandIn.show(qrCode("https://checkin.example.org/spaces/99"));
        assertEquals(main.getString(R.string.check_in_qr_code_register_failed_description),
                overlay(scanner).get(0));

        // a second check-in at the same space offers to check out
        for (int scan = 0; scan < 2; scan++) {
            // The first pass checks in and the second finds that registration open; from here
            // openScanner returns at once, as the camera is granted.
            resume(main);
            scanner = openScanner(overview, main, true);
            CameraStandIn.show(qrCode("https://checkin.example.org/spaces/11"));
        }
        // The lambdas below need an effectively final variable, and scanner is reassigned in the
        // loop.
        QRCodeScannerActivity second = scanner;
        TestBackend.idleUntil(() -> shownIn(second, ModalDialogFragment.class) != null);
        ((BaseDialogFragment<ModalDialogBinding, ?>) shownIn(second, ModalDialogFragment.class)).binding.positiveButton.performClick();
        // checked out, its reminder cancelled, then back to the main screen
        TestBackend.idleUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        // The registration made by the loop's first pass is the last stored one, now expired.
        assertEquals("EXPIRED", lastRegistrationStatus());
        assertEquals(0, shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        // The scanner itself starts MainActivity after the check-out.
        assertEquals(MainActivity.class.getName(), shadowOf(second).peekNextStartedActivity().getComponent().getClassName());
    }
}
