/*
 * Opens Settings as a student and checks the served rows in screen order, where each row leads,
 * and two stored preferences. Dark mode is chosen in the theme dialog. A lifecycle callback
 * catches the activity that the night-mode change recreates; its colours are checked for contrast,
 * and the choice is checked again after a fresh app start. Night mode is process-wide, so before
 * each test the AppCompat delegates of earlier applications are dropped, and after each test the
 * default mode is reset. A Turkish default locale must not stop a stored theme name from being
 * read.
 */
package com.velsazo.mijnstucommapp.ui;

import static com.velsazo.mijnstucommapp.ui.SettingsSteps.find;
import static com.velsazo.mijnstucommapp.ui.SettingsSteps.started;
import static com.velsazo.mijnstucommapp.ui.SettingsSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.velsazo.mijnstucommapp.Screens;
import com.velsazo.mijnstucommapp.StartApp;
import com.velsazo.mijnstucommapp.TestBackend;
import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterActivity;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivity;
import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewActivity;
import com.velsazo.rocnijmegen.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStandIn;

/**
 * Settings (More, then Settings) as a student sees them: the served settings_menu's sections and
 * entries, each entry doing its job, the dark-mode choice and the image download switch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.startQuiet("settings", data -> { });
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Earlier test classes leave their activities undestroyed, with their AppCompat delegates
     * registered; a night-mode change would recreate those too, in a finished test's windows. Only
     * the current application's activities stay registered.
     */
    @Before
    public void forgetEarlierActivities() throws Exception {
        // Both fields are private, so they are reached by reflection; getDeclaredField throws if
        // AppCompat has no field of that name, which fails the setup of every test.
        Field registered = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        Field host = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl").getDeclaredField("mHost");
        registered.setAccessible(true);
        host.setAccessible(true);
        // The loop runs over a copy made by toArray, because entries are removed from the live
        // collection inside it.
        for (Object reference : ((Collection<?>) registered.get(null)).toArray()) {
            Object delegate = ((WeakReference<?>) reference).get();
            // A cleared reference gives null, and null is not an Activity, so such entries are
            // dropped as well.
            Object owner = delegate == null ? null : host.get(delegate);
            if (!(owner instanceof Activity) || ((Activity) owner).getApplication() != RuntimeEnvironment.getApplication()) {
                ((Collection<?>) registered.get(null)).remove(reference);
            }
        }
    }

    @After
    public void dayMode() {
        // This resets the process-wide default night mode, so the next test does not start in
        // forced dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private static View settingsView(MainActivity main) {
        return main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    @Test
    public void theServedEntriesDoTheirJobs() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        Screens.writePng(main, "settings");
        // Section headers and rows appear in screen order. Follow the system setting under Theme
        // is the current dark-mode choice.
        assertEquals(List.of("Notifications", "My timetables", "Access for parents", "Dark mode", "Theme", "Follow the system setting",
                "Downloads", "Download images", "About", "Frequently asked questions", "Send feedback",
                "Privacy statement", "Disclaimer", "Become a beta tester"), Screens.visibleTexts(settingsView(main)));

        // Destination ids are kept as strings so they fit one String array with the row texts;
        // they are parsed back for the check.
        String[][] screens = {{"Notifications", "" + R.id.NotificationSettings},
                {"Privacy statement", "" + R.id.Privacy}, {"Disclaimer", "" + R.id.Disclaimer}};
        for (String[] screen : screens) {
            tap(main, screen[0]);
            // The row text is the failure message, which names the row that led to the wrong
            // screen.
            assertEquals(screen[0], Integer.parseInt(screen[1]), SettingsSteps.destination(main));
            // Back to Settings before the next row is tapped.
            SettingsSteps.back(main);
        }
        tap(main, "My timetables");
        assertEquals(TimetableSettingsActivity.class.getName(), started(main).getComponent().getClassName());
        tap(main, "Become a beta tester");
        assertEquals(BetaTesterActivity.class.getName(), started(main).getComponent().getClassName());
        tap(main, "Frequently asked questions");
        Intent faq = started(main);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ row opens the in-app web view with the support address as its extra.
        assertEquals("https://example.org/support", faq.getStringExtra("webViewUrl"));
        tap(main, "Send feedback");
        Intent mail = started(main);
        // Feedback goes to a mail app through ACTION_SENDTO with a mailto address, not to an
        // activity of the app.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.org", mail.getDataString());
    }

    @Test
    public void darkModeIsAppliedAtOnceAndAfterARestart() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        // A one-element array lets the anonymous callback store the activity; it ends up holding
        // the last MainActivity created.
        Activity[] recreated = new Activity[1];
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof MainActivity) {
                    recreated[0] = activity;
                }
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });

        tap(main, "Theme");
        // The theme choice opens a dialog, so the options are searched in its window, not in the
        // activity's.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(List.of("Light", "Dark", "Dark when battery saver is on", "Follow the system setting"),
                Screens.visibleTexts(dialog));
        // Choosing Dark changes the default night mode, which recreates the activity; the callback
        // above catches the new MainActivity.
        tap(dialog, "Dark");

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        MainActivity dark = (MainActivity) recreated[0];
        // The mask keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertNotNull("the settings show the choice", find(settingsView(dark), "Dark"));
        Screens.writePng(dark, "settings_dark");
        // the selected bottom item's label and a dashboard card's title read on their backgrounds
        BottomNavigationView navigation = dark.binding.bottomNavigation;
        // The text colour for the checked state, or 0 if the state list has none.
        int selectedLabel = navigation.getItemTextColor().getColorForState(new int[]{android.R.attr.state_checked}, 0);
        // The selected label must reach a contrast ratio above 4.5 against the bar's fill colour.
        assertTrue(ColorUtils.calculateContrast(selectedLabel, ((MaterialShapeDrawable) navigation.getBackground()).getFillColor().getDefaultColor()) > 4.5);
        navigation.setSelectedItemId(R.id.Dashboard);
        TestBackend.idleUntil(() -> dark.findViewById(R.id.dashboard_results_title) != null);
        TextView title = dark.findViewById(R.id.dashboard_results_title);
        // The card is the title's grandparent, so its background is the one the title is drawn on.
        int card = ((CardView) title.getParent().getParent()).getCardBackgroundColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), card) > 4.5);

        // a new start of the app applies the stored choice again
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Because the mode was set to NO just before, YES afterwards can only come from the
        // start-up reading the stored choice.
        StartApp.launch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theImageDownloadSwitchIsKept() throws Exception {
        MainActivity main = SettingsSteps.openSettings();
        ((View) find(main.getWindow().getDecorView(), "Download images").getParent()).findViewById(R.id.row_switch).performClick();
        // Leaving and reopening Settings builds the rows again from stored state, not from the
        // switch that was tapped.
        SettingsSteps.back(main);

        // Settings is reached from More again, since More is where back returns to.
        main.findViewById(R.id.more_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = find(settingsView(main), "Download images");
        assertFalse(((CompoundButton) ((View) row.getParent()).findViewById(R.id.row_switch)).isChecked());
        // The preference is read with a default of true, so false shows that the switch wrote it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("news_download_images", true));
    }

    @Test
    public void aSavedThemeIsReadOnATurkishDevice() throws Exception {
        // The default locale is shared by the whole JVM, so it is saved here and restored for
        // later tests even if an assertion fails.
        Locale before = Locale.getDefault();
        try {
            MainActivity main = SettingsSteps.openMore();
            // commit writes at once, so the value is stored before Settings opens and reads it.
            PreferenceManager.getDefaultSharedPreferences(main).edit().putString("dark_mode_theme_type", "light_theme").commit();
            // "light_theme" upper-cased in Turkish is "LİGHT_THEME", no theme's name
            Locale.setDefault(new Locale("tr", "TR"));
            // Settings is opened only after the locale change, so the saved theme is read under
            // Turkish rules.
            main.findViewById(R.id.more_menu_settings).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Finding Light shows that the stored name was still matched under Turkish casing.
            assertNotNull(find(settingsView(main), "Light"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
