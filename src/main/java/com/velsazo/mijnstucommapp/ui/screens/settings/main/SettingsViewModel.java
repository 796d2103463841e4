/*
 * Drives the settings screen. It loads the configured modules once, keeps the saved dark mode
 * theme as a display label, and turns a tapped module into a navigation, a support link, a support
 * email or a theme picker request. Modules are identified by their lowercase name, both in
 * onItemClick and, once upper-cased, against SettingItems for titles and icons. themeSelection
 * asks the screen to open the picker, and themeRefresh tells it that a new theme has been applied.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettingsMenu;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.rocnijmegen.R;

import common.StringChecks;

import app.repository.SettingsRepository;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import app.system.AppContextProvider;
import app.system.CommonIntentsUtils;
import app.system.DarkModeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsViewModel extends ScreenViewModel {

    private final CommonIntentsUtils navigator;
    /**
     * Set only in the constructor from the settings menu config.
     */
    public final MutableLiveData<List<ConfigModule>> modules;
    private final ConfigProviderSettingsMenu settingsMenu;
    /**
     * Localized label of the saved theme, refreshed after each saveTheme call.
     */
    public final MutableLiveData<String> themeName;
    /**
     * One-shot event carrying the current theme when the dark mode item is tapped.
     */
    public final SingleLiveEvent<DarkModeHelper.DarkModeOption> themeSelection;
    /**
     * One-shot event fired through call() after a theme is saved and applied.
     */
    public final SingleLiveEvent<Object> themeRefresh;

    public SettingsViewModel(CommonIntentsUtils navigator) {
        this.modules = new MutableLiveData<>();
        this.themeName = new MutableLiveData<>();
        this.themeSelection = new SingleLiveEvent<>();
        this.themeRefresh = new SingleLiveEvent<>();
        this.navigator = navigator;
        this.settingsMenu = new ConfigProviderSettingsMenu();
        this.loadModules();
        this.loadSavedTheme();
    }

    /**
     * The stored value is upper-cased with Locale.ROOT and used as a DarkModeOption name. An
     * unknown value throws IllegalArgumentException. saveTheme stores getPrefKey(), so each key must
     * upper-case to its constant name. With nothing stored, the default is FOLLOW_SYSTEM on API 29
     * and above and AUTO_BATTERY below that.
     */
    private DarkModeHelper.DarkModeOption readSavedTheme() {
        String string = SettingsRepository.getStringPreference("dark_mode_theme_type");
        if (StringChecks.isNotEmpty(string)) {
            return Enum.valueOf(DarkModeHelper.DarkModeOption.class, string.toUpperCase(Locale.ROOT));
        } else {
            return Build.VERSION.SDK_INT >= 29 ? DarkModeHelper.DarkModeOption.FOLLOW_SYSTEM : DarkModeHelper.DarkModeOption.AUTO_BATTERY;
        }
    }

    private void loadModules() {
        this.modules.setValue(this.settingsMenu.getSettingsModules());
    }

    private void loadSavedTheme() {
        this.themeName.setValue(AppContextProvider.getString(this.readSavedTheme().getLabelResId()));
    }

    private void openEmailSupport() {
        String emailSupport = new ConfigProviderSettings().emailSupport();
        // With no configured address, the feedback tap does nothing.
        if (!emailSupport.isEmpty()) {
            this.navigator.sendEmail(emailSupport);
        }
    }

    private void openUrlSupport() {

        String str = new ConfigProviderSettings().urlSupport();
        // With no configured URL, the faq tap does nothing.
        if (!str.isEmpty()) {
            this.navigator.openUrl(str);
        }
    }

    public int getIconRes(ConfigModule module) {
        // Example: "external_access" gives ic_staffmembers, while "faq" gives 0 because its entry
        // zeroes the icon. A name with no SettingItems constant throws IllegalArgumentException.
        if (module == null || module.isEmpty()) {
            return 0;
        }
        return SettingItems.getItem(module.name()).getIconResId();
    }

    public int getTitleRes(ConfigModule moduleName) {
        // Uses the same lookup as getIconRes, but for the title; SECTION_MAIN, null and empty
        // modules all give 0.
        return moduleName != null && !moduleName.isEmpty()
                ?
                SettingItems.getItem(moduleName.name()).getStringResId()
                : 0;
    }

    public List<DarkModeHelper.DarkModeOption> getThemeOptions() {
        List<DarkModeHelper.DarkModeOption> arrayList = new ArrayList<>();
        arrayList.add(DarkModeHelper.DarkModeOption.LIGHT_THEME);
        arrayList.add(DarkModeHelper.DarkModeOption.DARK_THEME);
        arrayList.add(DarkModeHelper.DarkModeOption.AUTO_BATTERY);
        // Follow-system is offered only from API 29 onward, the same threshold readSavedTheme uses
        // for its default.
        if (Build.VERSION.SDK_INT >= 29) {
            arrayList.add(DarkModeHelper.DarkModeOption.FOLLOW_SYSTEM);
        }
        return arrayList;
    }

    public boolean isImageDownloadEnabled(ConfigModule module) {
        // The preference is read only for the limit_image_downloads item; every other module gets
        // false.
        return "limit_image_downloads".equals(module.name())
                ?
                SettingsRepository.getBooleanPreference("news_download_images")
                :
                false;
    }

    public boolean isLimitImageDownloads(ConfigModule module) {
        return module.name().equals("limit_image_downloads");
    }

    public boolean isToggleDarkMode(ConfigModule module) {
        return module.name().equals("toggle_dark_mode");
    }

    /**
     * The steps run in order: store the theme, apply it, rebuild the label from the store, then
     * signal the screen, which closes the dialog and redraws.
     */
    public void saveTheme(DarkModeHelper.DarkModeOption themeType) {
        SettingsRepository.putStringPreference("dark_mode_theme_type", themeType.getPrefKey());
        DarkModeHelper.INSTANCE.applySavedTheme();
        this.loadSavedTheme();
        this.themeRefresh.call();
    }

    public void onItemClick(ConfigModule module) {
        // Names must match exactly and in lowercase. Any other name, including
        // limit_image_downloads and the section names, reaches the default branch and is only
        // logged.
        switch (module.name()) {
            case "beta_tester":
                this.openScreenViaBottomBar(R.id.action_Settings_to_Beta_Tester, false);
                return;
            case "disclaimer":
                this.openScreenViaBottomBar(R.id.action_Settings_to_Disclaimer, false);
                return;
            case "external_access":
                this.openScreenViaBottomBar(R.id.action_Settings_to_FollowFunction, false);
                return;
            case "faq":
                this.openUrlSupport();
                return;
            case "feedback":
                this.openEmailSupport();
                return;
            case "manage_notifications":
                this.openScreenViaBottomBar(R.id.action_Settings_to_NotificationSettings, false);
                return;
            case "manage_pass_code":
                this.openScreenViaBottomBar(R.id.action_Settings_to_PasscodeSettings, false);
                return;
            case "manage_timetable_subscriptions":
                this.openScreenViaBottomBar(R.id.action_Settings_to_TimetableSettings, false);
                return;
            case "privacy_statement":
                this.openScreenViaBottomBar(R.id.action_Settings_to_Privacy, false);
                return;
            case "toggle_dark_mode":
                // Passes the saved theme so the picker opens preselected on it.
                this.themeSelection.setValue(this.readSavedTheme());
                return;
            default:
                String string = this.screenClassName + "_onSettingsItemClick() - item.getModuleName() is unknown, item.getModuleName(): " + module.name();
                // The exception is created only to carry a stack trace into the log; nothing is
                // thrown.
                logger.logError(string, new IllegalStateException());
        }
    }

    public void setImageDownloads(boolean enabled) {
        // The value comes first and the key second, the reverse of the reading call.
        SettingsRepository.putBooleanPreference(enabled, "news_download_images");
    }
}
