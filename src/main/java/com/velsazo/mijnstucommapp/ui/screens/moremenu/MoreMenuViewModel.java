/*
 * Holds the state and actions behind the "more" menu. The navigation items live in LiveData: they
 * are loaded from config at construction, reloaded when the language changes, and pruned of the
 * survey entry when no surveys are open, each time the screen resumes. Clicks on items become
 * in-app navigation, the web mail link, or a logged error. Badge updates set counts directly on
 * the matching items. The storage-permission event is observed by the fragment, which checks the
 * permission and then calls saveToStorage or showPermissionsRequired. The visibility getters
 * mostly read the more-menu and settings config.
 */
package com.velsazo.mijnstucommapp.ui.screens.moremenu;

import android.view.MenuItem;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMoreMenu;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettingsMenu;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderWebMail;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItemKt;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginType;
import com.velsazo.rocnijmegen.R;

import androidx.lifecycle.MutableLiveData;

import app.repository.BuddyRepository;
import app.repository.SurveyStore;
import app.system.AnalyticsWrapper;
import app.system.AppContextProvider;
import app.system.CommonIntentsUtils;
import app.system.EnvironmentUtils;
import app.system.LogCategory;
import app.system.LoggingWrapper;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import badge.BadgeUpdate;

import kotlin.Unit;

import dialog.ModalDialogConfig;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MoreMenuViewModel extends ScreenViewModel {

    /**
     * Starts as the config's more-menu items. refreshNavigationItems replaces the list, while
     * applyBadges and onMenuItemClicked change items inside it in place.
     */
    public final MutableLiveData<List<NavigationItem>> navigationItems;
    public final String environmentName;
    private final BuddyRepository buddyRepository;
    private final CommonIntentsUtils commonIntentsUtils;
    private final ConfigProviderMoreMenu moreMenuConfig;
    private final EnvironmentUtils environmentUtils;
    private final AppContextProvider resourcesUtil;
    private final LoggingWrapper loggingWrapper;
    private final ConfigProviderMenuItems menuItemsConfig = new ConfigProviderMenuItems();
    private final ConfigProviderSettingsMenu settingsMenuConfig = new ConfigProviderSettingsMenu();
    /**
     * The locale last used to load items. refreshNavigationItems compares it with the current one
     * to detect a language change.
     */
    private Locale locale;
    /**
     * Fired by notifyStoragePermission and observed by MoreMenuFragment, which starts the
     * permission check.
     */
    private final SingleLiveEvent<Object> storagePermissionEvent = new SingleLiveEvent<>();

    public MoreMenuViewModel(BuddyRepository buddyRepository, CommonIntentsUtils commonIntentsUtils, ConfigProviderMoreMenu configProviderMoreMenu, EnvironmentUtils environmentUtils, AppContextProvider resourcesUtil, LoggingWrapper loggingWrapper) {
        this.buddyRepository = buddyRepository;
        this.commonIntentsUtils = commonIntentsUtils;
        this.moreMenuConfig = configProviderMoreMenu;
        this.environmentUtils = environmentUtils;
        this.resourcesUtil = resourcesUtil;
        this.loggingWrapper = loggingWrapper;
        this.locale = resourcesUtil.getLocale();
        this.environmentName = environmentUtils.getEnvironmentName();
        this.navigationItems = new MutableLiveData<>(this.menuItemsConfig.getMoreMenuItems());
    }

    /**
     * Runs on every onResume. Items are reloaded from config only when both the old and the new
     * language are known and they differ. When there are no surveys, items matched by StringsKt.equals
     * against "survey" are then dropped from the current value. They return only after a reload
     * from config.
     */
    private void refreshNavigationItems() {
        Locale newLocale = this.resourcesUtil.getLocale();
        String currentLocaleLang = this.locale != null ? this.locale.getLanguage() : null;
        String newLocaleLang = newLocale != null ? newLocale.getLanguage() : null;
        // Only the language code is compared, so nl to en reloads the items, but en-GB to en-US
        // does not. If the stored locale is null, it is never replaced here.
        if (currentLocaleLang != null && newLocaleLang != null && !Intrinsics.areEqual(this.locale.getLanguage(), newLocale.getLanguage())) {
            this.locale = newLocale;
            navigationItems.setValue(menuItemsConfig.getMoreMenuItems());
        }
        List<NavigationItem> moreMenuItems = navigationItems.getValue();
        if (SurveyStore.Companion.getOpenSurveys().isEmpty()) {
            List<NavigationItem> list = null;
            if (moreMenuItems != null) {
                list = new ArrayList<>();
                for (NavigationItem item : moreMenuItems) {
                    if (!StringsKt.equals(item.getModuleKey(), "survey", true)) {
                        list.add(item);
                    }
                }
            }
            moreMenuItems = list;
        }
        // Set on every resume, even when nothing changed, so observers are notified each time.
        // When surveys are open, the current list is set back unchanged.
        navigationItems.setValue(moreMenuItems);
    }

    /**
     * The count is rendered as a plain decimal string, for example 3 becomes "3" and 0 becomes
     * "0".
     */
    public final String getBadgeText(NavigationItem navigationItem) {
        return String.valueOf(navigationItem.getBadgeCount());
    }

    public final void showLogoutDialog() {
        // Starts from a config with every field at its default. The branches below fill in only
        // what each dialog needs.
        ModalDialogConfig modalDialogConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        // The offline dialog is informational and has only an OK button. Only the online variant
        // has a positive action, logOutToSplashScreen, and a cancel button.
        if (isOffline()) {
            modalDialogConfig.setTitle(R.string.error_no_internet);
            modalDialogConfig.setDescription(R.string.error_internet_required);
            modalDialogConfig.setPositiveButtonText(R.string.dialog_ok);
        } else {
            modalDialogConfig.setTitle(R.string.dialog_logout_title);
            modalDialogConfig.setDescription(R.string.dialog_logout_message);
            modalDialogConfig.setPositiveButtonText(R.string.dialog_logout_ok);
            modalDialogConfig.setPositiveAction(this::logOutToSplashScreen);
            modalDialogConfig.setNegativeButtonText(R.string.dialog_cancel);
        }
        // The dialog reads its configuration from the "modal_dialog" argument.
        navigateToScreen(R.id.action_More_to_ModalDialog, false, "modal_dialog", modalDialogConfig);
    }

    public final void onMenuItemClicked(NavigationItem navigationItem) {
        // Positive ids are in-app destinations. The rewrites below store the new id on the item
        // itself, so later clicks start from the rewritten id.
        if (navigationItem.getNavId() > 0) {
            if (isDemoLogin() && navigationItem.getNavId() == R.id.Talent) {
                navigationItem.setNavId(R.id.TalentStart);
            }
            if (navigationItem.getNavId() == R.id.BuddyProfile) {
                // If the buddy profile has not been submitted yet, the item opens BuddyStart
                // instead.
                navigationItem.setNavId(this.buddyRepository.isBuddyProfileSubmitted() ? R.id.BuddyProfile : R.id.BuddyStart);
            }
            if (Intrinsics.areEqual(navigationItem.getModuleKey(), "survey")) {
                // Unlike the filter in refreshNavigationItems, this key check is case-sensitive.
                // The badge count picks the target: for example, 3 open surveys open
                // SurveyChooser, and 1 or 0 open Survey.
                navigationItem.setNavId(navigationItem.getBadgeCount() > 1 ? R.id.SurveyChooser : R.id.Survey);
            }
            // Dynamic-content items pass their root page id so the target screen knows which page
            // to show. Other items navigate with default arguments.
            if (NavigationItemKt.isDynamicContent(navigationItem)) {
                navigateToScreen(navigationItem.getNavId(), false, "root_page_id", navigationItem.getRootPageId());
                return;
            } else {
                ScreenViewModel.navigateToScreen$default(this, navigationItem.getNavId(), false, null, null, 12, null);
                return;
            }
        }
        // An id of -1 always opens the configured web mail URL, whatever else the item holds. Ids
        // of 0 or below -1 are logged as errors, with an exception attached for the stack trace.
        if(isExternalLink(navigationItem)) {
            this.commonIntentsUtils.openUrl(new ConfigProviderWebMail().webMailUrl());
        } else {
            String errorText = this.screenClassName + "_onMenuItemClicked(): navigationitem: " + navigationItem;
            this.logger.logError(errorText, new IllegalStateException());
        }
    }

    public final void onRateAppClicked() {
        // The rate_app event is tracked before the app store is opened.
        AnalyticsWrapper.trackEvent$default(this.analytics, "rate_app", null, 2, null);
        this.commonIntentsUtils.openAppStore();
    }

    public final void openSettings() {
        // Navigation happens only when the settings menu is enabled in config. Otherwise the call
        // does nothing.
        if (this.settingsMenuConfig.isEnabled()) {
            ScreenViewModel.navigateToScreen$default(this, R.id.action_More_to_Settings, false, null, null, 12, null);
        }
    }

    public final void applyBadges(List<BadgeUpdate> list) {
        this.loggingWrapper.log(LogCategory.MORE_MENU, "badges: " + list);
        // For each update, every item whose module key matches exactly gets the update's count,
        // and a null count becomes 0. For example, an update with key "survey" and count 2 gives
        // the survey item badge 2, so the next click on it opens SurveyChooser. navigationItems is
        // not set again, so its observers are not notified by this change.
        for (BadgeUpdate badge : list) {
            List<NavigationItem> moreMenuItems = this.navigationItems.getValue();
            if (moreMenuItems != null) {
                ArrayList<NavigationItem> matchingItems = new ArrayList<>();
                for (Object object : moreMenuItems) {
                    if (Intrinsics.areEqual(((NavigationItem) object).getModuleKey(), badge.getModuleKey())) {
                        matchingItems.add((NavigationItem) object);
                    }
                }
                Collection<Object> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matchingItems, 10));
                for (NavigationItem item : matchingItems) {
                    Integer num = badge.getCount();
                    item.setBadgeCount(num != null ? num.intValue() : 0);
                    results.add(Unit.INSTANCE);
                }
            }
        }
    }

    public final boolean hasBadge(NavigationItem navigationItem) {
        // A badge is shown only for a count above 0.
        return navigationItem.getBadgeCount() > 0;
    }

    @Override
    public void onMenuItemReselected(MenuItem menuItem) {
        // Reselecting the menu tab only fires menuReselectEvent.
        this.menuReselectEvent.call();
    }

    private boolean isExternalLink(NavigationItem navigationItem) {
        return navigationItem.getNavId() == -1;
    }

    public final SingleLiveEvent<Object> getStoragePermissionEvent() {
        return this.storagePermissionEvent;
    }

    public final boolean isAboutSectionVisible() {
        return this.moreMenuConfig.isAboutSectionEnabled();
    }

    public final void openBetaTester() {
        ScreenViewModel.navigateToScreen$default(this, R.id.BetaTester, false, null, null, 14, null);
    }

    public final void showPermissionsRequired() {
        // The toast event carries a string resource id, not text.
        this.toastEvent.setValue(R.string.dialog_permissions_required_message);
    }

    public final void saveToStorage() {
        this.commonIntentsUtils.startFileSave();
    }

    public final void contactSupport() {
        this.commonIntentsUtils.sendEmail(new ConfigProviderSettings().emailSupport());
    }

    public final void openWebsite() {
        this.moreMenuConfig.openWebsite();
    }

    public final void onResume() {
        refreshNavigationItems();
    }

    public final void notifyStoragePermission() {
        this.storagePermissionEvent.call();
    }

    public final boolean hasNoItems() {
        // Returns false while the value is null and true only for a list with no items, for
        // example after every item has been filtered out.
        return navigationItems.getValue() != null && navigationItems.getValue().isEmpty();
    }

    public final boolean isBetaTesterVisible() {
        return this.moreMenuConfig.shouldShowBetaTester();
    }

    public final boolean isFeedbackVisible() {
        return this.moreMenuConfig.shouldShowFeedback();
    }

    public final boolean isLogoutVisible() {
        // Logout is offered for every login type except AUTO.
        return this.loginConfig.getLoginType() != LoginType.AUTO;
    }

    public final boolean isRateAppVisible() {
        return this.moreMenuConfig.shouldShowRateApp();
    }

    public final boolean isSettingsEnabled() {
        return this.settingsMenuConfig.isEnabled();
    }

    public final boolean isShareAppVisible() {
        return this.moreMenuConfig.shouldShowShareApp();
    }
}
