package com.velsazo.mijnstucommapp.data.config;

import android.graphics.Color;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The app's colours (light theme), read from the "settings" module of the given settings provider,
 * so a view model built with a specific ConfigHandler reads that handler's colours. Each colour is
 * the attribute's text given to Color.parseColor ("#RRGGBB" or "#AARRGGBB"); 0 when it is missing,
 * not visible or not a colour. Written in Java because Java callers use the Kotlin default-argument
 * constructor shape {@code (ConfigProviderSettings, int, DefaultConstructorMarker)}.
 */
public final class ConfigProviderColors extends BaseConfigProvider {

    private final ConfigProviderSettings settings;

    public ConfigProviderColors(ConfigProviderSettings settings) {
        super(null);
        this.settings = settings;
    }

    public ConfigProviderColors() {
        this(new ConfigProviderSettings());
    }

    /** Bit 1 of the mask selects the default settings provider. */
    public ConfigProviderColors(ConfigProviderSettings settings, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ConfigProviderSettings() : settings);
    }

    @Override
    protected String moduleName() {
        return "settings";
    }

    private int color(String key) {
        ConfigModule settingsModule = settings.getModule();
        String colorText = getStringWithVisibilityCheck(key, settingsModule);
        if (colorText.isEmpty()) {
            return 0;
        }
        try {
            return Color.parseColor(colorText);
        } catch (IllegalArgumentException error) {
            return 0;
        }
    }

    public int getCustomHeaderBackgroundColor() {
        return color("color_custom_header_background");
    }

    public int getToolbarTextColor() {
        return color("color_toolbar_text");
    }

    /** True when the toolbar text is opaque black. */
    public boolean isToolbarTextColorBlack() {
        return getToolbarTextColor() == Color.BLACK;
    }

    public int getIconColor() {
        return color("color_icon");
    }

    public int getBadgeColor() {
        return color("color_badge");
    }

    public int getTabIndexIndicatorColor() {
        return color("color_tab_index_indicator");
    }

    public int getPageIndexIndicatorColor() {
        return color("color_page_index_indicator");
    }

    public int getSwipeToRefreshIndicatorColor() {
        return color("color_swipe_to_refresh_indicator");
    }

    public int getDialogHelperBackgroundColor() {
        return color("color_dialog_helper_background");
    }

    /** The login button colour when the login module sets none. */
    public int getLoginButtonFallbackColor() {
        return color("color_login_button");
    }

    /** The login button text colour when the login module sets none. */
    public int getLoginButtonTextFallbackColor() {
        return color("color_login_button_text");
    }

    public int getColorButtonFaq() {
        return color("color_button_faq");
    }

    public int getDemoLoginCardTitleColor() {
        return color("color_demo_login_card_title");
    }
}
