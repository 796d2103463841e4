/*
 * Opens the More menu for a student and taps the rows below its entries, checking the Intent each
 * tap starts and, where it opens one of the app's activities, that activity's result. The backend
 * starts once per class and is never edited. The local tap helper clicks a row, idles the main
 * looper and reads the started Intent. The permission test first feeds a denied result straight
 * into the fragment's callback, then grants the permission for real and reads the file named in
 * the toast.
 */
package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.SettingsSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterActivity;
import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewActivity;
import com.velsazo.rocnijmegen.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendStandIn;

/**
 * The More menu's own rows below its entries: contact support, rate the app, the website in the
 * web page viewer, the beta tester page and saving the support information.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreMenuActionsTest {
    /**
     * Shared by the static start and stop methods.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Uses the data loaded under the name settings, left unchanged.
        backend = TestBackend.startQuiet("settings", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Returns what SettingsSteps.started reads for the activity after the click and an idle main
     * looper, which the tests take as the Intent the row launched.
     */
    private static Intent tap(MainActivity main, int row) {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started(main);
    }

    @Test
    public void supportRatingAndTheWebsiteOpenWithTheServedAddresses() throws Exception {
        MainActivity main = SettingsSteps.openMore();

        Intent mail = tap(main, R.id.more_menu_feedback);
        // Support opens a mail app through ACTION_SENDTO with a mailto address from the served
        // data.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.org", mail.getDataString());
        // no store app here: the store's web page
        assertEquals("https://play.google.com/store/apps/details?id=com.velsazo.rocnijmegen",
                tap(main, R.id.more_menu_rate_app).getStringExtra("webViewUrl"));

        // The website row launches the app's own web page viewer rather than an outside browser.
        Intent website = tap(main, R.id.more_menu_website);
        assertEquals(WebViewActivity.class.getName(), website.getComponent().getClassName());
        // Starts the viewer from the Intent so that its WebView's last loaded address can be read.
        Activity viewer = SettingsSteps.start(website);
        assertEquals("https://example.org", shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theBetaTesterPageOpensTheStoresBetaTest() throws Exception {
        MainActivity main = SettingsSteps.openMore();
        // The beta tester row opens its own activity, checked by class name.
        Intent page = tap(main, R.id.more_menu_beta_tester);
        assertEquals(BetaTesterActivity.class.getName(), page.getComponent().getClassName());
        Activity beta = SettingsSteps.start(page);
        // A picture of the page is saved under the name beta_tester.
        Screens.writePng(beta, "beta_tester");

        // The button's Intent must carry the store's testing page in its webViewUrl extra.
        beta.findViewById(R.id.beta_tester_button).performClick();
        assertEquals("https://play.google.com/apps/testing/com.velsazo.rocnijmegen",
                started(beta).getStringExtra("webViewUrl"));
    }

    @Test
    public void supportInformationIsSavedOnlyWithStoragePermission() throws Exception {
        MainActivity main = SettingsSteps.openMore();
        // The same array is passed to the denied callback and to the grant, so both concern one
        // permission.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        main.findViewById(R.id.more_menu_save_support_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment more = main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // Passes request code 2391 with a denied result straight to the fragment's callback, as
        // though the user had refused.
        more.onRequestPermissionsResult(2391, storage, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.dialog_permissions_required_message), ShadowToast.getTextOfLatestToast());

        // After the grant, a second click is expected to save the file and report its path in a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.findViewById(R.id.more_menu_save_support_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = ShadowToast.getTextOfLatestToast().toString();
        // The path is taken from the first slash to the end of the toast, so "saved to /a/b.txt"
        // gives "/a/b.txt"; a toast with no slash makes indexOf return -1 and substring throw.
        File file = new File(saved.substring(saved.indexOf('/')));
        // Only the first two lines are checked: the package name and the version.
        assertTrue(Files.readString(file.toPath()).startsWith("Package: com.velsazo.rocnijmegen\nVersion: 1.0.0\n"));
    }
}
