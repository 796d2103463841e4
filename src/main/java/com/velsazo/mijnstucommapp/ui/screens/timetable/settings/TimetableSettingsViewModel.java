/*
 * Holds the state for the timetable settings list and the subscription detail screen, and turns
 * user actions into repository calls. Repository LiveData results are attached as sources of the
 * subscriptions and selectedSubscription mediators. Each result callback sets isBusy from the
 * result status and, on data or success, either updates the mediator or changes the parent
 * subscription and emits it again. Removal passes an internet check and a confirmation dialog
 * before the delete or toggle request, whose callback reloads the list. The calendar display type
 * and the hide-free-days flag are read from the repository at construction and written back on
 * each change.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import api.ApiError;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import network.ApiResponse;
import app.data.Resource;
import api.StudentApi;
import app.repository.TimetableRepository;
import session.AppSession;
import settings.AppSettings;
import app.system.AppContextProvider;
import app.ui.LiveDataCombiner;
import app.ui.ScreenViewModel;
import dialog.ModalDialogConfig;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.SubscriptionToggleRequest;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.models.whats_new.Version;
import com.velsazo.rocnijmegen.R;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.StreamSupport;

/**
 * Drives both the subscription list and the subscription detail screen. selectedSubscription is
 * null on the list screen and holds the open subscription on the detail screen. isBusy is set
 * true when a request starts and stays true while the result status is LOADING.
 */
public class TimetableSettingsViewModel extends ScreenViewModel {

    /**
     * Top-level subscriptions for the list screen. Only onSubscriptionsLoaded fills it, and the
     * constructor observes it forever to drive isSwipeEnabled.
     */
    public final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();
    /**
     * The LiveData currently attached to subscriptions. It is kept so loadSubscriptions can detach
     * it before attaching a fresh one.
     */
    private LiveData<Resource<ArrayList<Subscription>>> subscriptionsSource;

    /**
     * Detail and toggle results are added here as sources, but their callbacks set the value
     * themselves. So the mediator emits the changed parent subscription, not the raw results.
     */
    public final MediatorLiveData<Subscription> selectedSubscription = new MediatorLiveData<>();

    /**
     * Set from the repository in the constructor. After that, only showDayView and showWeekView
     * change it, and both also persist the new value.
     */
    public final MutableLiveData<CalendarDisplayType> calendarDisplayType = new MutableLiveData<>();

    public final MutableLiveData<Boolean> hideScheduleFreeDays = new MutableLiveData<>();


    private final ConfigProviderTimetable configProvider = new ConfigProviderTimetable();
    /**
     * Kept as a field so onCleared can remove the same instance that observeForever registered.
     */
    private final Observer<List<Subscription>> subscriptionsObserver = this::onSubscriptionsChanged;
    private final TimetableRepository timetableRepository;

    public TimetableSettingsViewModel(TimetableRepository timetableRepository) {
        this.timetableRepository = timetableRepository;

        calendarDisplayType.setValue(timetableRepository.getCalendarDisplayType());
        hideScheduleFreeDays.setValue(timetableRepository.isHideScheduleFreeDays());

        // Loading starts before the observer is attached. setValue and observeForever must run on
        // the main thread, so the view model has to be created there.
        loadSubscriptions();
        subscriptions.observeForever(subscriptionsObserver);
    }


    /**
     * Non-cancelable dialog with only an OK button, opened through the settings screen's
     * navigation action.
     */
    private void showNoInternetDialog() {
        ModalDialogConfig dialogConfig = new ModalDialogConfig();
        dialogConfig.setTitle(R.string.error_no_internet);
        dialogConfig.setDescription(R.string.no_internet_available);
        dialogConfig.setPositiveButtonText(R.string.dialog_ok);
        dialogConfig.setCancelable(false);

        navigateToScreen(
            R.id.action_TimetableSettings_to_ModalDialog,
            false,
            "modal_dialog",
            dialogConfig
        );
    }


    /**
     * The parent decides which request is sent. If it has at least one enabled timetable option,
     * the option update goes out; otherwise the child-enabled flag is set. Both paths end in
     * applySubscriptionChange on success.
     */
    private void updateSubscriptionEnabled(boolean enabled, Subscription subscription, Subscription parent) {
        isBusy.setValue(true);
        boolean hasEnabledChildren = !parent.getEnabledTimetableOptions().isEmpty();
        if (hasEnabledChildren) {
            enableSubscriptionWithOptions(enabled, subscription, parent);
        } else {
            enableSubscriptionWithoutOptions(enabled, subscription, parent);
        }
    }

    private void enableSubscriptionWithOptions(boolean enabled, Subscription subscription, Subscription parent) {
        // Errors on this path show the generic error toast.
        this.selectedSubscription.addSource(
            timetableRepository.updateTimetableOption(subscription, parent, enabled),
            result -> onEnabledToggleResult(enabled, subscription, parent, result)
        );
    }

    private void enableSubscriptionWithoutOptions(boolean enabled, Subscription subscription, Subscription parent) {
        // Errors on this path are only logged and never shown to the user.
        this.selectedSubscription.addSource(
            timetableRepository.setSubscriptionChildEnabled(subscription, parent, enabled),
            result -> onTimetableOptionUpdateResult(enabled, subscription, parent, result)
        );
    }

    /**
     * Options fetched here become child subscriptions in onSubscriptionDetailLoaded.
     */
    private void loadSubscriptionDetail(Subscription subscription) {
        this.isBusy.setValue(true);
        this.selectedSubscription.addSource(
            this.timetableRepository.getTimetableOptions(subscription.getId()),
            result -> onSubscriptionDetailLoaded(subscription, result)
        );
    }

    private void loadSubscriptions() {
        this.isBusy.setValue(true);
        // Each call gets a new LiveData from the repository. Without removing the previous one,
        // old sources would keep pushing into subscriptions.
        if (this.subscriptionsSource != null) {
            this.subscriptions.removeSource(this.subscriptionsSource);
        }
        this.subscriptionsSource = this.timetableRepository.getSubscriptions();
        this.subscriptions.addSource(
            this.subscriptionsSource,
            this::onSubscriptionsLoaded
        );
    }

    /**
     * Returns true when settings are missing or when the fixed version compares greater than the
     * app version. A version name such as "v2.0.0" is stripped to "2.0.0" before parsing.
     * toggleSubscription uses the result to choose between the delete and the toggle endpoint.
     */
    private boolean isOldAppVersion() {
        boolean isOldVersion = true;
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings != null) {
            String appVersion = AppSettings.getInstance().getVersionName();
            if (appVersion.startsWith("v")) {
                appVersion = appVersion.substring(1);
            }
            Version v1 = new Version(appVersion);
            Version v2 = new Version("1.69.0-SNAPSHOT");
            isOldVersion = v2.compareTo(v1) > 0;
        }
        return isOldVersion;
    }

    /**
     * Each call creates a new mapped LiveData, so every calendar-type button gets its own label,
     * rebuilt whenever the selected type changes.
     */
    public LiveData<String> getCalendarTypeLabel(CalendarDisplayType calendarFormat) {
        return Transformations.map(this.calendarDisplayType, selectedFormat -> buildCalendarTypeLabel(calendarFormat, selectedFormat));
    }

    /**
     * The parts are joined in a fixed order: the selected marker (only when this format is the
     * selected one), the day or week description, ", ", the button text, ".", then tab N of 2. N
     * is 1 for DAY and 2 for any other format. For DAY while DAY is selected, the result is
     * selected + day + ", " + button + "." + tab + "1" + of + "2".
     */
    private static String buildCalendarTypeLabel(CalendarDisplayType calendarFormat, CalendarDisplayType selectedFormat) {
        String accessibilityHintNumber;
        String accessibilityHint = "";
        if (selectedFormat == calendarFormat) {
            accessibilityHint = accessibilityHint + AppContextProvider.getString(R.string.timetable_tab_selected);
        }

        if (calendarFormat == CalendarDisplayType.DAY) {
            accessibilityHint = accessibilityHint + AppContextProvider.getString(R.string.access_content_description_timetable_calendar_type_selection_dialog_button_day);
            accessibilityHintNumber = "1";
        } else {
            accessibilityHint = accessibilityHint + AppContextProvider.getString(R.string.access_content_description_timetable_calendar_type_selection_dialog_button_week);
            accessibilityHintNumber = "2";
        }
        accessibilityHint = accessibilityHint + ", " + AppContextProvider.getString(R.string.accessibility_button) + "."
                + AppContextProvider.getString(R.string.accessibility_tab) + accessibilityHintNumber
                + AppContextProvider.getString(R.string.accessibility_of) + "2";
        return accessibilityHint;
    }

    /**
     * The selection is set before navigating so the detail screen sees it at once. Options are
     * fetched only when the subscription has no child subscriptions cached.
     */
    private void openSubscriptionDetail(Subscription subscription) {
        selectedSubscription.setValue(subscription);
        this.openScreenViaBottomBar(R.id.action_TimetableSettings_to_TimetableSubscriptionDetail, false);
        if (subscription.getChildSubscriptions().isEmpty()) {
            loadSubscriptionDetail(subscription);
        }
    }


    /**
     * Updates the parent's child list and emits the parent again so the detail screen redraws. It
     * then executes the subscriptions and grouped-by-day requests on the student API.
     */
    private void applySubscriptionChange(boolean enabled, Subscription subscription, Subscription parent) {
        setChildSubscriptionEnabled(enabled, subscription, parent);
        this.selectedSubscription.setValue(parent);

        StudentApi apiInstance = AppSession.getInstance().getStudentApi();
        apiInstance.getTimetableSubscriptions().execute();
        apiInstance.getTimetableGroupedByDay("", "", null).execute();
    }

    /**
     * Keeps the child at its position. For [A, B, C], toggling B finds index 1, removes B, flips
     * its flag and inserts it back at 1. A child that is not found (index -1) is not added back.
     * Matching uses the list's equals.
     */
    private static void setChildSubscriptionEnabled(boolean enabled, Subscription subscription, Subscription parent) {
        ArrayList<Subscription> currentSubscriptions = parent.getChildSubscriptions();
        int index = currentSubscriptions.indexOf(subscription);
        currentSubscriptions.remove(subscription);
        subscription.setEnabled(enabled);
        if (index >= 0) {
            currentSubscriptions.add(index, subscription);
        }
        parent.setChildSubscriptions(currentSubscriptions);
    }

    private void showRemoveSubscriptionDialog(Subscription selectedSubscription, boolean removeFromDetail) {
        // Null or non-removable subscriptions open no dialog. OK runs the removal, and the
        // navigation action depends on which screen made the request.
        if (selectedSubscription != null && selectedSubscription.getRemovable()) {
            ModalDialogConfig dialogConfig = new ModalDialogConfig();
            dialogConfig.setTitle(R.string.dialog_remove_subscription_title);
            dialogConfig.setMessage(
                    String.format(AppContextProvider.getString(R.string.dialog_remove_subscription_message), selectedSubscription.getName())
            );
            dialogConfig.setPositiveButtonText(R.string.dialog_ok);
            dialogConfig.setPositiveAction(() -> removeSubscriptionConfirmed(selectedSubscription, removeFromDetail));
            dialogConfig.setNegativeButtonText(R.string.dialog_cancel);

            navigateToScreen(
                    removeFromDetail ? R.id.action_TimetableSubscriptionDetail_to_ModalDialog : R.id.action_TimetableSettings_to_ModalDialog,
                    false,
                    "modal_dialog",
                    dialogConfig
            );
        }
    }

    /**
     * Requests the removal of a subscription.
     * <p>
     * Shows the no-internet dialog unless {@code isInternetAvailable} holds true. Otherwise a removable
     * subscription gets a confirmation dialog and any other one a toast.
     * </p>
     *
     * @param selectedSubscription selected subscription instance
     * @param removeFromDetail if it is done from remove icon in subscription setting detail
     */
    public void requestRemoveSubscription(Subscription selectedSubscription, boolean removeFromDetail) {
        if (isInternetAvailable.getValue() == null || !isInternetAvailable.getValue()) {
            showNoInternetDialog();
            return;
        }

        if (selectedSubscription != null && selectedSubscription.getRemovable()) {
            showRemoveSubscriptionDialog(selectedSubscription, removeFromDetail);
            return;
        }

        // Also reached for a null subscription.
        toastEvent.setValue(R.string.toast_subscription_cannot_remove);
    }

    public static boolean isSameOption(TimetableOption option, TimetableOption selection) {
        // Matches on id alone, whatever the other fields hold.
        return selection.getId().equals(option.getId());
    }

    public boolean hasChildren(Subscription subscription) {
        // True when the subscription has enabled timetable options or child subscriptions; null
        // gives false. onSubscriptionClicked uses it to decide whether a click opens the detail
        // screen.
        return (subscription != null && !subscription.getEnabledTimetableOptions().isEmpty()) || (subscription != null && !subscription.getChildSubscriptions().isEmpty());
    }


    private Boolean shouldShowHideFreeDaysSwitch(CalendarDisplayType calendarFormat) {
        // Visible only for the week layout, and only when the timetable config allows the switch.
        return calendarFormat == CalendarDisplayType.WEEK && this.configProvider.shouldDisplayHideScheduleFreeDaysSwitch();
    }

    public boolean shouldShowSearchIcon() {
        return configProvider.shouldShowSearchTimetableIcon();
    }

    public LiveData<PlaceholderType> getSubscriptionsPlaceholder() {
        // Re-evaluated through getListPlaceholder whenever the subscriptions or the connection
        // state change.
        return LiveDataCombiner.combine(subscriptions, isInternetAvailable, this::getListPlaceholder);
    }

    /**
     * Static bridge that lets ListPlaceholderFunction reach the private getListPlaceholder.
     */
    public static PlaceholderType mapListPlaceholder(TimetableSettingsViewModel viewModel, List subscriptions, Boolean isInternetAvailable) {
        return viewModel.getListPlaceholder(subscriptions, isInternetAvailable);
    }

    /**
     * Precedence: NO_INTERNET when isOffline() holds and the list is empty or null, then
     * DONT_SHOW for a non-empty list, otherwise NO_DATA.
     */
    private PlaceholderType getListPlaceholder(List<Subscription> subscriptions, Boolean isInternetAvailable) {
        if (isOffline() && (subscriptions == null || subscriptions.isEmpty())) { //no subscriptions and no internet
            return PlaceholderType.NO_INTERNET;
        }
        // For an empty list while online, the first test fails and so does this one, giving
        // NO_DATA.
        if (subscriptions != null && !subscriptions.isEmpty()) { //if subscriptions, don't show placeholder
            return PlaceholderType.DONT_SHOW;
        }
        return PlaceholderType.NO_DATA;
    }

    public LiveData<PlaceholderType> getPlaceholderLiveData() {
        // The same kind of combination for the detail screen, keyed on the selected subscription.
        return LiveDataCombiner.combine(selectedSubscription, isInternetAvailable, TimetableSettingsViewModel::getSubscriptionPlaceholder);
    }

    /**
     * NO_INTERNET is returned only when online is not true and the subscription has no children.
     * DONT_SHOW also needs the timetable_subscription_has_options resource to be true.
     */
    public static PlaceholderType getSubscriptionPlaceholder(Subscription subscription, Boolean online) {
        // Online with no children takes the outer branch, finds no children and gives NO_DATA.
        // Offline with two children and the resource set to true gives DONT_SHOW. Offline with a
        // null subscription gives NO_INTERNET.
        if ((online != null && online) || (subscription != null && !subscription.getChildSubscriptions().isEmpty())) {
            if ((subscription != null && !subscription.getChildSubscriptions().isEmpty())
                && AppContextProvider.getBoolean(R.bool.timetable_subscription_has_options)) {
                return PlaceholderType.DONT_SHOW;
            } else {
                return PlaceholderType.NO_DATA;
            }
        }
        return PlaceholderType.NO_INTERNET;
    }

    public LiveData<Boolean> getHideFreeDaysSwitchVisibility() {
        return Transformations.map(
            this.calendarDisplayType,
            this::shouldShowHideFreeDaysSwitch
        );
    }

    @Override
    public void onRefresh() {
        this.isRefreshing.setValue(true);
        // Reloads options only for a selected subscription with no cached children, and reloads
        // the list when nothing is selected. A selected subscription that already has children has
        // nothing to reload, so isRefreshing is cleared at once.
        if (hasSelectedSubscription() && (selectedSubscription.getValue() != null && selectedSubscription.getValue().getChildSubscriptions().isEmpty())) {
            this.loadSubscriptionDetail(selectedSubscription.getValue());
        } else if (!hasSelectedSubscription()) {
            this.loadSubscriptions();
        } else {
            this.isRefreshing.setValue(false);
        }
    }

    public LiveData<Boolean> isRemovableLiveData() {
        // Emits the removable flag of each subscription set on selectedSubscription.
        return Transformations.map(
            selectedSubscription,
            Subscription::getRemovable
        );
    }


    private void onTimetableOptionUpdateResult(boolean enabled, Subscription subscription, Subscription parent, Resource<Void> result) {
        // Null emissions from the source are ignored and leave isBusy unchanged.
        if (result == null) {
            return;
        }
        // Result status LOADING keeps isBusy true; any other status clears it.
        this.isBusy.setValue(result.status == Status.LOADING);
        // The change is applied locally only after success, so the toggle shows once the request
        // has succeeded.
        if (result.isSuccess()) {
            applySubscriptionChange(enabled, subscription, parent);
        } else if (result.isError()) {
            // Errors with code NO_NETWORK are skipped silently; all others are logged with their detail.
            if (result.getError().getCode() != ApiError.NO_NETWORK) {
                String message = screenClassName + "_updateTimetableOptionWithoutEnabledTimetableOptions(); failed " + result.getError().getMessage()
                    + ". With code: " + result.getError().getCode();
                logger.logError(message, new Exception(result.getError().getDetail()));
            }
        }
    }


    private void onEnabledToggleResult(boolean enabled, Subscription subscription, Subscription parent, Resource<Void> result) {
        if (result == null) return;
        // Any error shows the generic toast, and this path does no logging.
        this.isBusy.setValue(result.status == Status.LOADING);
        if (result.isSuccess()) {
            applySubscriptionChange(enabled, subscription, parent);
        } else if (result.isError()) {
            this.toastEvent.setValue(R.string.error_occurred);
        }
    }


    public void reloadSubscriptions() {
        // Public entry used by the fragment's onResume, so a fresh source is attached on every
        // call.
        this.loadSubscriptions();
    }

    public void onSubscriptionClicked(Subscription subscription) {
        // Subscriptions with options or children open the detail screen. The others are offered
        // for removal only if removable; otherwise the click does nothing.
        if (this.hasChildren(subscription)) {
            openSubscriptionDetail(subscription);
        } else {
            if (subscription != null && subscription.getRemovable()) {
                requestRemoveSubscription(subscription, false);
            }
        }
    }


    private boolean hasSelectedSubscription() {
        // onRefresh and onNavigationFinished use this to choose between the detail and list
        // branches.
        return this.selectedSubscription.getValue() != null;
    }


    /**
     * isBusy is updated even when the result carries no data, but the list is replaced only when
     * data is present.
     */
    private void onSubscriptionsLoaded(Resource<ArrayList<Subscription>> result) {
        if (result == null) return;
        this.isBusy.setValue(result.status == Status.LOADING);
        if (result.hasData()) {
            this.subscriptions.setValue(result.getData());
        }
    }


    private void onSubscriptionDetailLoaded(Subscription selectedSubscription, Resource<ArrayList<TimetableOption>> result) {
        if (result == null) return;
        this.isBusy.setValue(result.status == Status.LOADING);
        if (result.hasData()) {
            ArrayList<Subscription> childSubscriptions = new ArrayList<>();
            for (TimetableOption option : result.getData()) {
                // A child is enabled when any enabled option of the subscription has the same id.
                // Options 5 and 7 with enabled option 7 give child 5 disabled and child 7 enabled.
                boolean enabled = StreamSupport.stream(selectedSubscription.getEnabledTimetableOptions())
                    .anyMatch(new TimetableOptionMatcher(option));

                Subscription subscription = new Subscription(option.getId(), option.getName(), enabled
                );
                childSubscriptions.add(subscription);
            }
            // The passed subscription is changed and then emitted again through the mediator.
            selectedSubscription.setChildSubscriptions(childSubscriptions);
            this.selectedSubscription.setValue(selectedSubscription);
        }
    }

    /**
     * isBusy is cleared whether removal succeeded or failed. On success the caches are requested
     * again and the list reloads. The back event fires only for removals started from the
     * detail screen.
     */
    private void onRemoveResult(ApiResponse<Void> result, boolean removedFromDetail) {
        if (result == null) {
            return;
        }
        this.isBusy.setValue(false);

        if (result.getError() == null) {
            AppSession.getInstance().getStudentApi().getTimetableSubscriptions().execute();
            AppSession.getInstance().getStudentApi().getTimetableGroupedByDay(null, null, null).execute();

            // Reloads the list after the requests so the removed entry disappears. The back event
            // then leaves the detail screen, whose subscription is gone.
            loadSubscriptions();
            if (removedFromDetail) {
                this.backEvent.call();
            }

            this.toastEvent.setValue(R.string.timetable_subscription_remove_success);
        } else {
            this.toastEvent.setValue(R.string.timetable_subscription_remove_error);
        }
    }

    /**
     * Both the delete and the toggle callback share the same handling in onRemoveResult.
     */
    private void onToggleResponse(boolean removedFromDetail, ApiResponse<Void> result) {
        this.onRemoveResult(result, removedFromDetail);
    }

    private void onToggleRequestResponse(boolean removedFromDetail, ApiResponse<Void> result) {
        this.onRemoveResult(result, removedFromDetail);
    }

    private void toggleSubscription(Subscription subscription, boolean removedFromDetail) {
        // isBusy is set before either request and cleared in onRemoveResult. The old-version check
        // picks the delete endpoint; otherwise a toggle request is built from the subscription id.
        this.isBusy.setValue(true);

        if (isOldAppVersion()) {
            timetableRepository.deleteSubscription(subscription, response -> onToggleResponse(removedFromDetail, response));
        } else {
            SubscriptionToggleRequest request = new SubscriptionToggleRequest(subscription.getId(), null, false, true);
            timetableRepository.toggleSubscription(request, response -> onToggleRequestResponse(removedFromDetail, response));
        }
    }

    private void removeSubscriptionConfirmed(Subscription selectedSubscription, boolean removeFromDetail) {
        toggleSubscription(selectedSubscription, removeFromDetail);
    }

    public boolean onRemoveSubscription(Subscription selectedSubscription) {
        // Always returns true, whether or not a dialog opened. Removal through this entry never
        // counts as coming from the detail screen.
        requestRemoveSubscription(selectedSubscription, false);
        return true;
    }

    public void setHideScheduleFreeDays(boolean hideScheduleFreeDays) {
        // The LiveData is updated first so the switch reflects the change, then the value is
        // persisted.
        this.hideScheduleFreeDays.setValue(hideScheduleFreeDays);
        timetableRepository.setHideScheduleFreeDays(hideScheduleFreeDays);
    }

    @Override
    public void onNavigationFinished() {
        // Unlike onRefresh, this reloads the detail options whenever a subscription is selected,
        // even if children are cached. With no selection it reloads the list.
        if (hasSelectedSubscription() && this.selectedSubscription.getValue() != null) {
            this.loadSubscriptionDetail(this.selectedSubscription.getValue());
        } else if (!hasSelectedSubscription()) {
            loadSubscriptions();
        }
    }

    public void showDayView() {
        // Switches only from WEEK. A null or DAY value changes nothing, so repeated taps do not
        // save again.
        if (calendarDisplayType.getValue() != null && calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
            calendarDisplayType.setValue(CalendarDisplayType.DAY);
            timetableRepository.saveDisplayType(CalendarDisplayType.DAY);
        }
    }

    public void showWeekView() {
        // Switches only from DAY, so it mirrors showDayView.
        if (calendarDisplayType.getValue() != null && calendarDisplayType.getValue() == CalendarDisplayType.DAY) {
            calendarDisplayType.setValue(CalendarDisplayType.WEEK);
            timetableRepository.saveDisplayType(CalendarDisplayType.WEEK);
        }
    }
    public void openSubscriptionSearch() {
        // The config chooses between the subscription wizard and the search screen.
        if (this.configProvider.shouldShowTimetableSubscriptionWizard()) {
            this.openScreen(R.id.action_TimetableSettings_to_TimetableSubscriptionWizard);
        } else {
            this.openScreenViaBottomBar(R.id.action_TimetableSettings_to_TimetableSubscriptionSearch, false);
        }
    }

    public boolean isSubscriptionActionable(Subscription subscription) {
        // && binds tighter than ||, so each clause has its own null check. The result is true for
        // a subscription with enabled options, with children, or with the removable flag.
        return subscription != null && !subscription.getEnabledTimetableOptions().isEmpty() ||
            subscription != null && !subscription.getChildSubscriptions().isEmpty() ||
            subscription != null && subscription.getRemovable();
    }

    public void toggleSubscriptionEnabled(Subscription childSubscription) {
        if (childSubscription != null && this.selectedSubscription.getValue() != null) {
            // Sends the opposite of the child's current flag against the selected parent. Nothing
            // happens without a child or a selection.
            this.updateSubscriptionEnabled(!childSubscription.getEnabled(), childSubscription, this.selectedSubscription.getValue());
        }
    }


    private void onSubscriptionsChanged(List<Subscription> subscriptions) {
        // Swipe refresh is allowed only when the list has items.
        this.isSwipeEnabled.setValue(subscriptions != null && !subscriptions.isEmpty());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the observer added forever in the constructor; otherwise subscriptions would
        // keep a reference to this view model.
        this.subscriptions.removeObserver(this.subscriptionsObserver);
    }

}
