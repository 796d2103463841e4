/*
 * Starts the app the way the launcher would and checks that the first screen is the splash screen
 * showing the app name. It also checks that the application Robolectric created from the manifest
 * is the one the app's companion hands out as its context.
 */
package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsUnderTheApplicationFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VelsaZoApplication);
        assertSame(RuntimeEnvironment.getApplication(), VelsaZoApplication.Companion.getContext());

        Activity activity = StartApp.launch();
        // Runs the tasks queued on the main thread, so whatever the activity posted during setup
        // has run before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity",
                activity.getClass().getName());
        // Passes only when the name sits in a TextView that is VISIBLE along with each of its
        // ancestors.
        assertTrue(Screens.visibleTexts(activity.getWindow().getDecorView()).contains(
                activity.getString(com.velsazo.rocnijmegen.R.string.app_name)));
    }
}
