/*
 * Drives the main screen. On each resume it asks the login repository for user info and the
 * backend version, checks the buddy profile when the menu config lists it, and refreshes the
 * survey badge. A successful user info answer saves the user, updates the notification badge,
 * loads feature highlights and starts a chain of modal dialogs: open beta, timezone, status
 * message, then survey. In that chain dialogShowing lets only one dialog stand at a time, and
 * closing through onDialogClosed re-runs the chain. A 401 answer logs out instead. Navigation,
 * toasts and one-shot events reach the activity through the inherited screen view model members
 * and the SingleLiveEvent fields.
 */
package com.velsazo.mijnstucommapp.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import badge.BadgeUpdate;

import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderWebMail;
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.mijnstucommapp.models.messaging.ButtonInfo;
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItemKt;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijnstucommapp.models.survey.SurveyState;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.ui.shared.LanguageChangeDetector;
import com.velsazo.rocnijmegen.R;

import dagger.hilt.android.lifecycle.HiltViewModel;

import dialog.ModalDialogConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import network.ApiResponse;

import app.repository.BuddyRepository;
import app.repository.FeatureHighlightViewModel;
import app.repository.LoginRepository;
import app.repository.StatusMessageViewModel;
import app.repository.SurveyStore;

import settings.AppSettings;

import app.system.CommonIntentsUtils;
import app.system.DarkModeHelper;
import app.system.LogCategory;
import app.system.AppContextProvider;
import app.system.TimeZoneUtils;

@HiltViewModel
public final class MainViewModel extends ScreenViewModel {

    public static final Companion Companion = new Companion();

    private final BuddyRepository buddyRepository;
    private final FeatureHighlightViewModel featureHighlightRepository;
    private final SurveyStore localSurveyRepository;
    private final LoginRepository loginRepository;
    private final StatusMessageViewModel statusMessageRepository;
    private final CommonIntentsUtils commonIntentsUtils;
    private final ConfigProviderWebMail configProviderWebMail;

    /**
     * Observers get TRUE when back is pressed a second time while backPressPending is still true.
     */
    private final SingleLiveEvent<Boolean> backPressedEvent = new SingleLiveEvent<>();
    /**
     * Fired without a value at the end of onUserInfoLoaded, after the dialog chain has been
     * started.
     */
    private final SingleLiveEvent<Object> handleIntentEvent = new SingleLiveEvent<>();
    /**
     * Carries a survey that the user put off with the later button in the optional survey dialog.
     */
    private final SingleLiveEvent<Survey> surveySkippedEvent = new SingleLiveEvent<>();

    private final ConfigProviderMenuItems menuConfigProvider = new ConfigProviderMenuItems();

    /**
     * True from a first back press until the posted reset or onStop; a press while it is true
     * fires backPressedEvent instead of the toast.
     */
    private boolean backPressPending;
    /**
     * Set by every show...Dialog method. It is cleared by onDialogClosed or by the delayed reset
     * after a survey opens. While it is true, checkPendingDialogs and the no-status-message path
     * start nothing new.
     */
    private boolean dialogShowing;

    /**
     * surveyCount is read from the open surveys only when surveyIndex is 1, so one pass through
     * the surveys keeps the same total; surveyIndex is the 1-based position written into the next
     * subtitle.
     */
    private int surveyCount;
    private int surveyIndex = 1;

    public final MutableLiveData<ArrayList<FeatureHighlight>> featureHighlights = new MutableLiveData<ArrayList<FeatureHighlight>>();
    /**
     * The constructor registers this with observeForever, so it runs on every new value without
     * any lifecycle owner and enables swiping only for a non-empty list.
     */
    private final Observer<ArrayList<FeatureHighlight>> featureHighlightsObserver = list -> onFeatureHighlightsChanged(this, list);

    @Inject
    public MainViewModel(BuddyRepository buddyRepository,
                         FeatureHighlightViewModel featureHighlightRepository,
                         SurveyStore localSurveyRepository,
                         LoginRepository loginRepository,
                         StatusMessageViewModel statusMessageRepository,
                         CommonIntentsUtils commonIntentsUtils,
                         ConfigProviderWebMail configProviderWebMail) {
        this.buddyRepository = buddyRepository;
        this.featureHighlightRepository = featureHighlightRepository;
        this.localSurveyRepository = localSurveyRepository;
        this.loginRepository = loginRepository;
        this.statusMessageRepository = statusMessageRepository;
        this.commonIntentsUtils = commonIntentsUtils;
        this.configProviderWebMail = configProviderWebMail;
        this.featureHighlights.observeForever(this.featureHighlightsObserver);
    }

    /**
     * Each call only starts a request whose answer comes back through a callback, so the dialog
     * chain waits on the user info answer rather than on this method.
     */
    public final void onResume() {
        observeNetworkResponses();
        observeBackendVersion();
        checkBuddyProfile();
        trackSurveyCount();
        LanguageChangeDetector.INSTANCE.addPrefix("content");
    }

    public final void onBottomMenuItemClick(MenuItem menuItem, boolean navigated) {
        logger.log(LogCategory.NAVIGATION, "onBottomMenuItemClick: menuItem=" + menuItem + " navigated=" + navigated);

        int navId = menuItem.getItemId();
        // A menu item with id 0 is not a screen. Only the one titled as web mail does anything,
        // opening the configured web mail URL; any other id-0 item is ignored.
        if (navId == 0) {
            if (Intrinsics.areEqual(menuItem.getTitle(), AppContextProvider.getString(R.string.menu_web_mail))) {
                commonIntentsUtils.openUrl(configProviderWebMail.webMailUrl());
            }
            return;
        }

        // The buddy profile tab leads to the start screen until the repository reports a submitted
        // profile.
        if (navId == R.id.BuddyProfile) {
            navId = buddyRepository.isBuddyProfileSubmitted() ? R.id.BuddyProfile : R.id.BuddyStart;
        }

        // The config item is found by matching titles, not ids; a menu title that matches no
        // config item falls through to a plain navigation by id.
        NavigationItem item = null;
        for (NavigationItem next : getBottomNavigationItems()) {
            if (Intrinsics.areEqual(next.getTitle(), menuItem.getTitle())) {
                item = next;
                break;
            }
        }

        // A dynamic item opens its own nav id with its root page id under root_page_id. When
        // navigated is false, the menu item is checked here.
        boolean dynamicContent = item != null && NavigationItemKt.isDynamicContent(item);
        if (dynamicContent) {
            if (item != null) {
                navigateToScreen(item.getNavId(), true, "root_page_id", item.getRootPageId());
            }
            if (!navigated) {
                menuItem.setChecked(true);
            }
            return;
        }
        if (!dynamicContent) {
            navigateToScreen$default(this, navId, navigated, null, null, 12, null);
        }
    }

    public final void onBackPressed() {
        // Press-twice-to-exit. For example, a press at 0 ms sets the flag, shows the toast and
        // posts a reset for 2000 ms; a second press before then fires backPressedEvent, while one
        // after the reset starts over with the toast.
        if (this.backPressPending) {
            this.backPressedEvent.setValue(Boolean.TRUE);
            return;
        }
        this.backPressPending = true;
        this.toastEvent.setValue(R.string.toast_press_again_to_exit_app);
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetBackPressed(this), 2000L);
    }

    /**
     * Unlike onBottomMenuItemClick, this matches config items by nav id against the menu item id.
     */
    public final boolean isDynamicNavigationItem(MenuItem menuItem) {
        NavigationItem item = null;
        for (NavigationItem next : getBottomNavigationItems()) {
            if (next.getNavId() == menuItem.getItemId()) {
                item = next;
                break;
            }
        }
        return item != null && NavigationItemKt.isDynamicContent(item);
    }

    /**
     * Every received survey refreshes the survey badge first. Only an OPEN survey produces a
     * dialog: a required one gets a single confirm button, any other gets yes and later. Both
     * dialogs take the progress subtitle, which advances surveyIndex.
     */
    private static final void onSurveyReceived(MainViewModel model, Survey survey) {
        model.trackSurveyCount();
        if (survey.getState() != SurveyState.OPEN) {
            return;
        }
        if (survey.isRequired()) {
            model.showRequiredSurveyDialog(survey, model.buildSurveyProgressText());
        } else {
            model.showOptionalSurveyDialog(survey, model.buildSurveyProgressText());
        }
    }

    private final void observeSurveys() {
        // SurveyConsumer passes the survey the store hands over on to onSurveyReceived through
        // onSurveyConsumed.
        localSurveyRepository.fetchFirstSurvey(new SurveyConsumer(this));
    }

    private final void observeStatusMessages() {
        statusMessageRepository.requestStatusMessage(2, new StatusMessageViewModel.StatusMessageCallback() {
            @Override
            public void onStatusMessage(StatusMessage message) {
                // A returned message becomes a dialog, which sets dialogShowing and so keeps the
                // survey check from starting.
                MainViewModel.onStatusMessage(MainViewModel.this, message);
            }

            // The survey check waits for the status message's answer, so the two never show at once.
            @Override
            public void onNoStatusMessage() {
                if (!dialogShowing) observeSurveys();
            }
        });
    }

    private final void observeFeatureHighlights() {
        featureHighlightRepository.loadHighlights(list -> onFeatureHighlightsUpdated(this, list));
    }

    private final void observeBackendVersion() {
        loginRepository.requestBackendVersion(response -> onBackendVersionLoaded(this, response));
    }

    private final void observeNetworkResponses() {
        loginRepository.requestUserInfo(response -> onNetworkResponse(this, response));
    }

    /**
     * Reached only after onNetworkResponse saw data and no error, so getData() is non-null here.
     * Highlights and dialogs start only after the user is saved and the device registered, and
     * handleIntentEvent fires last.
     */
    private final void onUserInfoLoaded(ApiResponse<UserInfo> apiResponse) {
        UserInfo userInfo = apiResponse.getData();
        loginRepository.saveUserInfo(userInfo);
        loginRepository.registerDevice();
        // The notification center badge takes the unread count from the fresh user info.
        getTrackingProvider().updateBadge(new BadgeUpdate("notification_center", userInfo.getNotificationsUnread()), false);
        observeFeatureHighlights();
        checkPendingDialogs();
        handleIntentEvent.call();
    }

    private final void checkTimezone() {
        // The dialog appears only while a mismatch is detected and not yet acknowledged; showing
        // it also clears the local survey data.
        if (TimeZoneUtils.isMismatchDetected() && !TimeZoneUtils.isMismatchAcknowledged()) {
            showTimezoneDialog(TimeZoneUtils.getFirstTimezone(), TimeZoneUtils.getSecondTimezone());
            localSurveyRepository.resetLocalData();
        }
    }

    /**
     * Each check may set dialogShowing, which skips the checks after it. The order sets priority:
     * open beta, timezone, status message, survey (asked for once no status message is to be shown,
     * see observeStatusMessages). Each dialog's close path calls onDialogClosed,
     * which re-runs this chain so the next pending dialog can appear.
     */
    private final void checkPendingDialogs() {
        if (!dialogShowing) checkOpenBetaDialog();
        if (!dialogShowing) checkTimezone();
        if (!dialogShowing) observeStatusMessages();
    }

    /**
     * The title fills the app name into its format string, and the message takes the app name for
     * both of its arguments. The dialog cannot be cancelled, and its only button closes it and
     * continues the chain.
     */
    private final void showOpenBetaDialog() {
        dialogShowing = true;
        int dialogTitleRes = R.string.dialog_open_beta_title;
        String appNameText = AppContextProvider.getString(R.string.app_name);
        String dialogTitle = String.format(AppContextProvider.getString(dialogTitleRes), Arrays.copyOf(new Object[]{appNameText}, 1));
        int dialogMessageRes = R.string.dialog_open_beta_description;
        String formattedArg1 = AppContextProvider.getString(R.string.app_name);
        String formattedArg2 = AppContextProvider.getString(R.string.app_name);

        ModalDialogConfig modalConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        modalConfig.setTitle(dialogTitle);
        modalConfig.setMessage(AppContextProvider.getString(dialogMessageRes, formattedArg1, formattedArg2));
        modalConfig.setPositiveButtonText(R.string.dialog_ok);
        modalConfig.setPositiveAction(() -> onOpenBetaDismissed(this));
        modalConfig.setCancelable(false);

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalConfig);
    }

    /**
     * The dialog cannot be cancelled and has only the confirm button, so the user leaves it only
     * by opening the survey. The title puts the required-feedback label before the survey's own
     * title.
     */
    private final void showRequiredSurveyDialog(Survey survey, String surveyProgressText) {
        dialogShowing = true;
        ModalDialogConfig modalConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        modalConfig.setTitle(AppContextProvider.getString(R.string.dialog_feedback_required) + " " + survey.getPopupTitle());
        modalConfig.setSubtitle(surveyProgressText);
        modalConfig.setMessage(survey.getPopupDescription());
        // The icon background follows the theme: the dark-mode dialog color when the dark theme is
        // active, otherwise the helper background color.
        modalConfig.setIconBackgroundColor(DarkModeHelper.isDarkThemeActive() ? darkModeConfig.getDialogBackgroundColor() : colorConfig.getDialogHelperBackgroundColor());
        modalConfig.setIconRes(R.drawable.ic_notification_bell);
        modalConfig.setCancelable(false);
        modalConfig.setNegativeButtonText(R.string.dialog_feedback_ok);
        modalConfig.setNegativeAction(() -> onRequiredSurveyConfirmed(this, survey));
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalConfig);
    }

    /**
     * Yes opens the survey just as the required dialog does; later marks the survey skipped and
     * moves the chain on.
     */
    private final void showOptionalSurveyDialog(Survey survey, String surveyProgressText) {
        dialogShowing = true;
        ModalDialogConfig modalConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        modalConfig.setTitle(survey.getPopupTitle());
        modalConfig.setSubtitle(surveyProgressText);
        modalConfig.setMessage(survey.getPopupDescription());
        modalConfig.setIconBackgroundColor(DarkModeHelper.isDarkThemeActive() ? darkModeConfig.getDialogBackgroundColor() : colorConfig.getDialogHelperBackgroundColor());
        modalConfig.setIconRes(R.drawable.ic_notification_bell);
        modalConfig.setCancelable(false);
        modalConfig.setPositiveButtonText(R.string.dialog_feedback_yes);
        modalConfig.setPositiveAction(() -> onOptionalSurveyYes(this, survey));
        modalConfig.setNegativeButtonText(R.string.dialog_feedback_later);
        modalConfig.setNegativeAction(() -> onOptionalSurveyLater(this, survey));
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalConfig);
    }

    /**
     * Shown on its own StatusMessage destination. OK saves the end date and closes the dialog.
     * When button info exists, its text is set and the negative action opens its URL; that action
     * does not clear dialogShowing.
     */
    private final void showStatusMessageDialog(StatusMessage statusMessage) {
        dialogShowing = true;

        ModalDialogConfig modalConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        modalConfig.setTitle(statusMessage.getTitle());
        modalConfig.setMessage(statusMessage.getDescription());
        modalConfig.setCancelable(false);
        modalConfig.setPositiveButtonText(R.string.dialog_ok);

        ButtonInfo buttonInfo = statusMessage.getButtonInfo();
        if (buttonInfo != null) {
            modalConfig.setButtonText(buttonInfo.getDescription());
            modalConfig.setNegativeAction(() -> commonIntentsUtils.openUrl(buttonInfo.getUrl()));
        }

        modalConfig.setPositiveAction(() -> showStatusMessage(statusMessage));
        navigateToScreen(R.id.StatusMessage, false, "modal_dialog", modalConfig);
    }

    private final void onDialogClosed() {
        // Clearing the flag before the re-check is what lets the next pending dialog in the chain
        // be shown.
        dialogShowing = false;
        checkPendingDialogs();
    }

    private final void showFeatureHighlights(List<FeatureHighlight> items) {
        // An empty list does nothing. When What's New should show, that screen gets a copy of the
        // list. Otherwise every id is turned into a string and the resulting set is marked seen,
        // so a repeated id counts once.
        if (items.isEmpty()) return;
        if (featureHighlightRepository.shouldShowWhatsNew()) {
            navigateToScreen(R.id.WhatsNew, false, "FEATURE_HIGHLIGHTS", new ArrayList<>(items));
            return;
        }
        List<FeatureHighlight> highlights = items;
        ArrayList itemIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(highlights, 10));
        for (FeatureHighlight feature : highlights) {
            itemIds.add(String.valueOf(feature.getId()));
        }
        featureHighlightRepository.markAsSeen(CollectionsKt.toSet(itemIds));
    }

    private static final void onStatusMessage(MainViewModel model, StatusMessage it) {
        model.showStatusMessageDialog(it);
    }

    private final void showStatusMessage(StatusMessage statusMessage) {
        // Runs on OK: it saves the end date for this message, then clears dialogShowing and
        // re-runs the chain.
        statusMessageRepository.saveEndDate(statusMessage, 2);
        onDialogClosed();
    }

    private final void showTimezoneDialog(String firstTimezone, String secondTimezone) {
        dialogShowing = true;
        // The second timezone fills the message's first format argument and the first timezone
        // fills its second. OK closes the dialog and continues the chain.
        String dialogMessage = AppContextProvider.getString(R.string.dialog_timezone_message, secondTimezone, firstTimezone);

        ModalDialogConfig modalConfig = new ModalDialogConfig(null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, null, 0, false, false, 0, 0, null, null, null, null, null, null, 16777215, null);
        modalConfig.setTitle(R.string.dialog_timezone_title);
        modalConfig.setMessage(dialogMessage);
        modalConfig.setPositiveButtonText(R.string.dialog_ok);
        modalConfig.setPositiveAction(() -> onDialogClosed());
        modalConfig.setCancelable(false);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalConfig);
    }

    public static void onSurveyConsumed(MainViewModel model, Survey survey) {
        onSurveyReceived(model, survey);
    }

    private static final void onFeatureHighlightsUpdated(MainViewModel model, List<FeatureHighlight> it) {
        model.showFeatureHighlights(it);
        // The first run's highlights are handled (marked seen), so later ones open What's New.
        model.loginRepository.completeFirstRun();
    }

    private final void openSurveyFeedback(Survey survey) {
        // After the platform's medium animation time this only clears dialogShowing; it does not
        // call onDialogClosed. So no further dialog is checked until checkPendingDialogs runs
        // again, for example after user info loads on the next resume.
        navigateToScreen(R.id.Survey, false, "survey_id", survey.getId());
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetDialogShowing(this), AppContextProvider.getInteger(android.R.integer.config_mediumAnimTime));
    }

    private final void skipSurvey(Survey survey) {
        // Observers get the survey first, then its state becomes SKIPPED. The chain then re-runs,
        // asking for status messages and, if none is shown, the next survey.
        surveySkippedEvent.setValue(survey);
        SurveyStore.Companion.updateState(survey, SurveyState.SKIPPED);
        onDialogClosed();
    }

    private static final void onRequiredSurveyConfirmed(MainViewModel model, Survey survey) {
        model.openSurveyFeedback(survey);
    }

    private static final void onOpenBetaDismissed(MainViewModel model) {
        model.onDialogClosed();
    }

    private static final void onOptionalSurveyYes(MainViewModel model, Survey survey) {
        model.openSurveyFeedback(survey);
    }

    private static final void onOptionalSurveyLater(MainViewModel model, Survey survey) {
        model.skipSurvey(survey);
    }

    private static final void onBackendVersionLoaded(MainViewModel model, ApiResponse it) {
        // An error leaves the stored backend version alone, and a response without data saves
        // nothing.
        if (it.getError() != null) return;
        if (it.getData() != null) {
            model.loginRepository.saveBackendVersion((BackendVersion) it.getData());
        }
    }

    private static final void onNetworkResponse(MainViewModel model, ApiResponse networkResponse) {
        // Only a success with data goes on to onUserInfoLoaded; a 401 logs out to the splash
        // screen, and any other error is dropped here.
        if (networkResponse.getError() == null && networkResponse.getData() != null) {
            model.onUserInfoLoaded(networkResponse);
        } else if (networkResponse.getError() != null && networkResponse.getError().getStatusCode() == 401) {
            model.logOutToSplashScreen();
        }
    }

    private final void checkOpenBetaDialog() {
        // Both operands are fixed strings. The acknowledgement is stored right after the dialog is
        // shown, so it appears once. In the other branch no dialog is shown and only an open-beta
        // check is scheduled.
        if (Intrinsics.areEqual("release", "openbeta") && !AppSettings.getInstance().isOpenBetaAcknowledged()) {
            showOpenBetaDialog();
            AppSettings.getInstance().acknowledgeOpenBeta();
        } else if (!Intrinsics.areEqual("release", "openbeta")) {
            AppSettings.getInstance().scheduleOpenBetaCheck();
        }
    }

    private final void checkBuddyProfile() {
        // Only a visible menu module named buddy_profile triggers the profile fetch; an empty
        // module list skips the scan and leaves isBuddyProfile false.
        List<? extends ConfigModule> menuModules = menuConfigProvider.getVisibleMenuModulesFromConfig();
        boolean isBuddyProfile = false;
        if (!(menuModules instanceof Collection) || !menuModules.isEmpty()) {
            for (ConfigModule it : menuModules) {
                if (Intrinsics.areEqual(it.name(), "buddy_profile")) {
                    isBuddyProfile = true;
                    break;
                }
            }
        }
        if (isBuddyProfile) {
            buddyRepository.fetchBuddyProfile(response -> handleBuddyCheck(this, response));
        }
    }

    private static final void handleBuddyCheck(MainViewModel model, ApiResponse it) {
        // An error or an HTTP 204 (no content) resets the submitted buddy profile. Because of the
        // short-circuit, getResponse() is read only when there is no error.
        if (it.getError() != null || it.getResponse().code() == 204) {
            model.buddyRepository.resetBuddyProfileSubmitted();
        } else {
            model.buddyRepository.markBuddyProfileSubmitted();
        }
    }

    private static final void resetDialogShowing(MainViewModel model) {
        model.dialogShowing = false;
    }

    private final void trackSurveyCount() {
        // With no open surveys the badge gets null rather than 0; with 3 open surveys it gets 3.
        Integer count = null;
        SurveyStore.Companion companion = SurveyStore.Companion;
        if (companion.getOpenSurveys().size() > 0) {
            count = companion.getOpenSurveys().size();
        }
        getTrackingProvider().updateBadge(new BadgeUpdate("survey", count), false);
    }

    /**
     * Example with 3 open surveys: successive calls return subtitles for 1 of 3, 2 of 3 and 3 of
     * 3. surveyIndex then wraps to 1, so the next call recounts. With 0 or 1 open surveys the
     * result is empty and surveyIndex stays 1.
     */
    private final String buildSurveyProgressText() {
        if (surveyIndex == 1) {
            surveyCount = SurveyStore.Companion.getOpenSurveys().size();
        }

        if (surveyCount <= 1) {
            return "";
        }

        String text = AppContextProvider.getString(R.string.dialog_feedback_subtitle);
        String subtitle = String.format(text, Arrays.copyOf(new Object[]{surveyIndex, surveyCount}, 2));

        surveyIndex = surveyIndex < surveyCount ? surveyIndex + 1 : 1;

        return subtitle;
    }

    private static final void resetBackPressed(MainViewModel model) {
        model.backPressPending = false;
    }

    private static final void onFeatureHighlightsChanged(MainViewModel model, ArrayList content) {
        model.isSwipeEnabled.setValue(!content.isEmpty());
    }

    public final void logout() {
        loginRepository.logout();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final SingleLiveEvent<Survey> getSurveySkippedEvent() {
        return surveySkippedEvent;
    }

    public final List<NavigationItem> getBottomNavigationItems() {
        return menuConfigProvider.getBottomNavigationItems();
    }

    public final List<NavigationItem> getMoreMenuItems() {
        return menuConfigProvider.getMoreMenuItems();
    }

    public final SingleLiveEvent<Boolean> getBackPressedEvent() {
        return backPressedEvent;
    }

    public final SingleLiveEvent<Object> getHandleIntentEvent() {
        return handleIntentEvent;
    }

    /**
     * The screen is no longer visible: a back press made before leaving no longer counts towards
     * the press-twice-to-exit window.
     */
    public final void onStop() {
        this.backPressPending = false;
    }
}
