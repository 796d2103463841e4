package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayFragment;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStandIn;

/**
 * The log-in screen's overlay choice from the served app_version: a minimum Android version above
 * the device's makes the app obsolete, which wins over the forced-update flag, and the overlay
 * cannot be put aside.
 */
@RunWith(RobolectricTestRunner.class)
public class AppVersionOverlayTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Read from a fixed resource file and served as it is.
        backend = TestBackend.start("src/test/resources/backend/obsolete-app.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static FullscreenOverlayFragment overlayOf(LoginActivity login) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            // A non-null view means the overlay's view has been created, not merely that the
            // fragment was added.
            if (fragment instanceof FullscreenOverlayFragment && fragment.getView() != null) {
                return (FullscreenOverlayFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void obsoleteAppShowsTheObsoleteOverlayWhichStays() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.follow(StartApp.launch());
        TestBackend.idleUntil(() -> overlayOf(login) != null);
        FullscreenOverlayFragment overlay = overlayOf(login);
        List<String> texts = Screens.visibleTexts(overlay.requireView());
        // The message lists all visible texts, so a failure shows what the overlay did say.
        assertTrue(texts.toString(), texts.contains(login.getString(R.string.obsolete_overlay_title)));
        assertFalse(texts.contains(login.getString(R.string.forced_update_overlay_title)));

        // Neither back, the close icon nor the device coming online closes it.
        overlay.requireDialog().onBackPressed();
        overlay.binding.closeIcon.performClick();
        // Setting the view model's flag directly stands for connectivity returning; idling
        // afterwards lets its observers react before the check.
        login.viewModel.isInternetAvailable.setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.isAdded() && overlay.requireDialog().isShowing());
    }
}
