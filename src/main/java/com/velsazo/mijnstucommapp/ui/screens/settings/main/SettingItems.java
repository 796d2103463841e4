/*
 * Maps settings module names to the string and icon resources used to show them. getItem
 * upper-cases a name with Locale.ROOT and resolves the constant of that name, so "faq" gives FAQ,
 * and a name with no constant throws IllegalArgumentException. Entries built with mask 2 get icon
 * 0, and SECTION_MAIN, built with mask 3, gets 0 for both resources.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import androidx.annotation.Keep;

import com.velsazo.rocnijmegen.R;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public enum SettingItems {
    /**
     * Mask 2 forces the icon to 0, so the 0 passed alongside it is never read.
     */
    BETA_TESTER(R.string.settings_beta_tester, 0, 2, null),
    DISCLAIMER(R.string.settings_disclaimer, 0, 2, null),
    EXTERNAL_ACCESS(R.string.settings_external_access, R.drawable.ic_staffmembers),
    FAQ(R.string.settings_faq, 0, 2, null),
    FEEDBACK(R.string.settings_feedback_item, 0, 2, null),
    LIMIT_IMAGE_DOWNLOADS(R.string.settings_limit_image_downloads, 0, 2, null),
    MANAGE_NOTIFICATIONS(R.string.settings_manage_notifications, R.drawable.ic_notification_bell),
    MANAGE_TIMETABLE_SUBSCRIPTIONS(R.string.settings_manage_timetable_subscriptions, R.drawable.ic_timetable),
    MANAGE_PASS_CODE(R.string.settings_manage_pass_code, R.drawable.ic_password),
    PRIVACY_STATEMENT(R.string.settings_privacy_statement, 0, 2, null),
    /**
     * Mask 3 zeroes both resources, so this item has neither a title nor an icon.
     */
    SECTION_MAIN(0,0,3,null),
    SECTION_DOWNLOADS(R.string.settings_section_downloads, R.drawable.ic_settings),
    SECTION_DARK_MODE(R.string.settings_section_dark_mode, R.drawable.ic_dark_mode),
    SECTION_ABOUT(R.string.settings_section_about, R.drawable.ic_information),
    TOGGLE_DARK_MODE(R.string.settings_toggle_dark_mode, 0, 2, null);

    public static final Lookup Companion;
    private final int stringResId;
    private final int iconResId;

    static {
        Companion = new Lookup();
    }

    SettingItems(int stringResId, int iconResId) {
        this.stringResId = stringResId;
        this.iconResId = iconResId;
    }

    // Default-argument constructor: bits in mask select which values fall back to 0
    SettingItems(int stringResId, int iconResId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 gives (0, 0), while mask 2 keeps stringResId and sets the icon to 0.
        this((mask & 1) != 0 ? 0 : stringResId, (mask & 2) != 0 ? 0 : iconResId);
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final int getStringResId() {
        return this.stringResId;
    }

    /**
     * A null name throws NullPointerException from toUpperCase.
     */
    public static final SettingItems getItem(String moduleName) {
        return Companion.fromName(moduleName);
    }

    public static final class Lookup {
        private Lookup() {
        }

        public final SettingItems fromName(String name) {
            // Locale.ROOT keeps the result independent of the device language; a Turkish locale,
            // for example, would turn "i" into a dotted capital İ and valueOf would fail.
            String upperCase = name.toUpperCase(Locale.ROOT);
            return SettingItems.valueOf(upperCase);
        }

    }
}
