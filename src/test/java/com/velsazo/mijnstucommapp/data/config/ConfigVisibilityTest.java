/*
 * Checks that the dark mode provider gives its module's values only when the module's visibility
 * list and the user's stored list allow it. serve writes the user's list to the default shared
 * preferences and stores a config parsed from JSON. Each call therefore replaces what the previous
 * one set, before new providers are made. The cases run in sequence: no overlap hides the values,
 * an overlap shows them, an empty list on either side shows them, and a config without the module
 * leaves it disabled.
 */
package com.velsazo.mijnstucommapp.data.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.config.Module;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A provider reads its module's values only while the module is visible to the user. */
@RunWith(RobolectricTestRunner.class)
public class ConfigVisibilityTest {

    /**
     * commit writes the list before returning, so the providers made just after see it.
     */
    private static void serve(String modulesJson, String userVisibility) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("current_visibility_list", userVisibility).commit();
        Map<String, Module> modules = new Gson().fromJson(modulesJson, new TypeToken<Map<String, Module>>() {}.getType());
        ConfigHandler.Companion.getInstance().storeNewConfig(new Config(modules));
    }

    @Test
    public void moduleValuesFollowTheVisibilityRule() {
        // %s takes the module's visibility entries, from none up to two.
        String darkMode = "{\"dark_mode\":{\"name\":\"dark_mode\",\"visibility\":[%s],"
                + "\"attributes\":{\"dark_mode_color_icon\":\"#FF0000\"}}}";

        serve(String.format(darkMode, "\"staff\""), "[\"student\"]");
        assertFalse(new ConfigProviderDarkMode().isEnabled());
        // A hidden module gives 0 as its icon color instead of the red it holds.
        assertEquals(0, new ConfigProviderDarkMode().getIconColor());

        serve(String.format(darkMode, "\"staff\",\"student\""), "[\"student\"]");
        assertTrue(new ConfigProviderDarkMode().isEnabled());
        // With staff and student on the module and student on the user, the lists overlap, so
        // #FF0000 is read as Color.RED.
        assertEquals(Color.RED, new ConfigProviderDarkMode().getIconColor());

        // No restriction on either side makes the module visible.
        serve(String.format(darkMode, ""), "[\"student\"]");
        assertEquals(Color.RED, new ConfigProviderDarkMode().getIconColor());
        serve(String.format(darkMode, "\"staff\""), "[]");
        assertEquals(Color.RED, new ConfigProviderDarkMode().getIconColor());

        serve("{}", "[]");
        assertFalse(new ConfigProviderDarkMode().isEnabled());
    }
}
